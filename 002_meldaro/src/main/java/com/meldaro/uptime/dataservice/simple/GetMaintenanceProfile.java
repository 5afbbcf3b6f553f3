/*
 * Returns one maintenance profile, chosen by the id request parameter, as a single row with its
 * time period definition and an edit flag.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenanceLoader;
import com.meldaro.uptime.base.maintenance.UnscheduledMaintenanceIdLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetMaintenanceProfile extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet results = new BasicDataServiceResultSet();

        // The id parameter is parsed directly, so a missing or non-numeric value throws
        // NumberFormatException.
        Long id = Long.parseLong(parameters.get("id"));
        ScheduledMaintenanceLoader loader = new ScheduledMaintenanceLoader();
        loader.setId(id);
        ScheduledMaintenance maintenance = loader.load();

        results.makeNewRow();
        results.setValue("id", maintenance.getId());
        results.setValue("name", maintenance.getName());
        results.setValue("script", maintenance.getTimePeriod().getDefinition());
        results.setValue("combinedtimeperiodid", maintenance.getTimePeriod().getId());
        results.setValue("can_edit", canEdit(maintenance) ? 1 : 0);

        return results;
    }

    /**
     * A profile is editable unless its id equals the id loaded for unscheduled maintenance;
     * can_edit is then written as 1 or 0.
     */
    private boolean canEdit(ScheduledMaintenance maintenance) {
        UnscheduledMaintenanceIdLoader loader = new UnscheduledMaintenanceIdLoader();
        return !loader.load().equals(maintenance.getId());
    }

    @Override
    public String getName() {
        return "GET_MAINTENANCE_PROFILE";
    }

}
