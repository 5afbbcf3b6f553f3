/*
 * Resolves an entity id to the id of its application status monitor instance, delegating the
 * lookup to ApplicationStatusMonitorLoader within the caller's session.
 */
package com.meldaro.uptime.base.display.report.appavail;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.ApplicationStatusMonitorLoader;

public class ApplicationStatusCheckIdLoader extends  Loader<Long>{

    private Long entityId;

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    @Override
    public  Long load(Session session) {
        ApplicationStatusMonitorLoader loader = new ApplicationStatusMonitorLoader();
        loader.setEntityId(entityId);
        ErdcInstance applicationStatusMonitor = loader.load(session);
        // An entity with no status monitor yields null, and the summary report skips such
        // entities.
        if (applicationStatusMonitor != null) {
            return applicationStatusMonitor.getId();
        }
        return null;
    }
}
