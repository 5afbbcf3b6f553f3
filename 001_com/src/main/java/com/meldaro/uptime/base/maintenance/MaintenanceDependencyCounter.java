/*
 * Counts the rows that reference one maintenance id in host_maintenance and in
 * erdc_instance_maintenance and returns their sum. For example, 3 host rows and 2 instance rows
 * give 5. setMaintenanceId must be called before load.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.JoinTableCounter;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class MaintenanceDependencyCounter extends Loader<Integer> {

    private Long maintenanceId = null;

    @Override
    public Integer load(Session session) {
        Integer hostCount = countDependentHosts(session);
        Integer instanceCount = countDependentInstances(session);
        // Both Integer counts are unboxed for the addition.
        return hostCount + instanceCount;
    }

    private Integer countDependentInstances(Session session) {
        return countDependencies(session, "erdc_instance_maintenance");
    }

    /**
     * Both tables are queried through the same counter on their maintenance_id column.
     */
    private Integer countDependencies(Session session, String table) {
        JoinTableCounter counter = new JoinTableCounter();
        counter.setConnectorFromSession(session);
        counter.setDependentTable(table);
        counter.setDependentColumn("maintenance_id");
        counter.setDependentId(maintenanceId);
        return counter.execute();
    }

    private Integer countDependentHosts(Session session) {
        return countDependencies(session, "host_maintenance");
    }

    public void setMaintenanceId(Long maintenanceId) {
        this.maintenanceId = maintenanceId;
    }
}
