/*
 * Totals how many rows in the host, group and erdc instance join tables reference one maintenance
 * id. Each table is counted separately with a JoinTableCounter on its maintenance_id column, and
 * the three counts are added together.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.JoinTableCounter;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class MaintenanceDependencyCounter extends Loader<Integer> {

    /**
     * This field stays null until setMaintenanceId is called, and that call must come before load.
     */
    private Long maintenanceId = null;

    @Override
    public Integer load(Session session) {
        Integer hostCount = countDependentHosts(session);
        Integer groupCount = countDependentGroups(session);
        Integer instanceCount = countDependentInstances(session);

        // For example, 3 host rows, 1 group row and 0 instance rows give a total of 4.
        return hostCount + groupCount + instanceCount;
    }

    private Integer countDependentGroups(Session session) {
        return countDependencies(session, EntityGroupMaintenanceMembershipTable.name);
    }

    private Integer countDependentInstances(Session session) {
        return countDependencies(session, ErdcInstanceMaintenanceMembershipTable.name);
    }

    private Integer countDependentHosts(Session session) {
        return countDependencies(session, HostMaintenanceMembershipTable.name);
    }

    /**
     * A new counter is built for each table, sharing the same session, column and maintenance id.
     */
    private Integer countDependencies(Session session, String table) {
        JoinTableCounter counter = new JoinTableCounter();
        counter.setConnectorFromSession(session);
        counter.setDependentTable(table);
        counter.setDependentColumn("maintenance_id");
        counter.setDependentId(maintenanceId);
        return counter.execute();
    }

    public void setMaintenanceId(Long maintenanceId) {
        this.maintenanceId = maintenanceId;
    }

}
