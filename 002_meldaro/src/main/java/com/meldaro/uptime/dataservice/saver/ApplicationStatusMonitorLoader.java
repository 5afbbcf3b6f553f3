/*
 * Finds the application status monitor belonging to one entity, or returns null when there is
 * none. `load` looks up the ErdcBase for the MonitorApplicationStatus class and loads every
 * instance attached to the entity ID set through `setEntityId`. It then returns the first instance
 * whose configuration points at that base. `ApplicationDataServiceSaver` uses this to rename the
 * monitor when an application is updated.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseByClassToRunLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityIdListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class ApplicationStatusMonitorLoader extends Loader<ErdcInstance> {
    private Long entityId;

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    @Override
    public ErdcInstance load(Session session) {
        ErdcBase erdcBase = getApplicationStatusMonitorErdcBase(session);
        Long applicationStatusErdcBaseId = erdcBase.getErdcBaseId();

        ErdcInstanceByEntityIdListLoader loader = new ErdcInstanceByEntityIdListLoader();
        loader.setConnectorFromSession(session);
        loader.setEntityId(entityId);

        List<ErdcInstance> instanceList = loader.execute();
        for (ErdcInstance erdcInstance : instanceList) {
            Long erdcBaseId = getErdcBaseId(erdcInstance);
            // Compares from the base ID's side, so an instance whose configuration has a null base
            // ID simply does not match.
            if (applicationStatusErdcBaseId.equals(erdcBaseId)) {
                return erdcInstance;
            }
        }
        return null;
    }

    private Long getErdcBaseId(ErdcInstance erdcInstance) {
        ErdcConfiguration configuration = erdcInstance.getConfiguration();
        Long erdcBaseId =  configuration.getErdcBaseId();
        return erdcBaseId;
    }

    private ErdcBase getApplicationStatusMonitorErdcBase(Session session) {
        ErdcBaseByClassToRunLoader loader = new ErdcBaseByClassToRunLoader();
        String className = "com.meldaro.uptime.erdc.MonitorApplicationStatus";
        loader.setClassToRun(className);
        ErdcBase load = loader.load(session);
        return load;
    }
}
