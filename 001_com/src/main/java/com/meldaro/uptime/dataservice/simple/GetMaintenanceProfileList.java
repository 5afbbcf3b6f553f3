/*
 * Lists every scheduled maintenance profile with its id, name and a dependency count. One database
 * session serves both the list load and all the per-profile counts. getResultSet opens the session
 * into a field, and getDependencies reads that field for each row. The session is closed only
 * after the loop.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.maintenance.MaintenanceDependencyCounter;
import com.meldaro.uptime.base.maintenance.MaintenanceListLoader;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public class GetMaintenanceProfileList extends SimpleDataServiceQuery {

    /**
     * Set at the start of getResultSet and closed at its end, so getDependencies works only
     * between those two points.
     */
    private Session session;
    
    @Override
    public DataServiceResultSet getResultSet() {
        session = SessionManager.getSession();
        
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        MaintenanceListLoader loader = new MaintenanceListLoader();
        List<ScheduledMaintenance> maintenanceList = loader.load(session);
        for (ScheduledMaintenance maintenance : maintenanceList) {
            result.makeNewRow();
            Long id = maintenance.getId();
            result.setValue("id", id);
            result.setValue("name", maintenance.getName());
            result.setValue("dependencies", getDependencies(id));
        }
        
        session.close();
        return result;
    }

    private Integer getDependencies(Long id) {
        MaintenanceDependencyCounter counter = new MaintenanceDependencyCounter();
        counter.setMaintenanceId(id);
        // Each count runs on the shared session rather than opening a new one per profile.
        return counter.load(session);
    }

    @Override
    public String getName() {
        return "GET_MAINTENANCE_PROFILE_LIST";
    }
}
