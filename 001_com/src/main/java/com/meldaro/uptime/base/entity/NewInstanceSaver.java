/*
 * Saves one ERDC instance for a host. save links the instance to the host, persists it with
 * ErdcInstanceSaver and schedules its first run. It then persists the instance's current status
 * with ErdcCurrentStatusSaver. Both setters must be called before save.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.erdc.ErdcCurrentStatusSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;

public class NewInstanceSaver extends Saver {

    private ErdcInstance instance;
    private UptimeHost host;

    @Override
    public void save(Session session) {
        instance.setUptimeHost(host);
        ErdcInstanceSaver saver = new ErdcInstanceSaver();
        saver.setSession(session);
        saver.save(instance);
        // The first run is scheduled only after the instance is saved, and the current status is
        // read after scheduling.
        instance.scheduleFirstRunNow();

        ErdcCurrentStatus currentStatus = instance.getCurrentStatus();

        ErdcCurrentStatusSaver statusSaver = new ErdcCurrentStatusSaver();
        statusSaver.setSession(session);
        statusSaver.save(currentStatus);
    }

    public void setHost(UptimeHost host) {
        this.host = host;
    }

    public void setInstance(ErdcInstance instance) {
        this.instance = instance;
    }
}
