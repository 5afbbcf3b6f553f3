/*
 * Returns one row describing a scheduled maintenance profile. The row holds the profile's name,
 * its time period's definition in the script column, and that time period's id.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenanceLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetMaintenanceProfile extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        // The id is read from the raw "id" parameter rather than from getId(); a missing or
        // non-numeric value makes Long.parseLong throw NumberFormatException.
        Long id = Long.parseLong(this.parameters.get("id"));

        ScheduledMaintenanceLoader loader = new ScheduledMaintenanceLoader();
        loader.setId(id);
        ScheduledMaintenance maintenance = loader.load();

        results.makeNewRow();
        results.setValue("name", maintenance.getName());
        results.setValue("script", maintenance.getTimePeriod().getDefinition());
        results.setValue("combinedtimeperiodid", maintenance.getTimePeriod().getId());
        return results;
    }

    @Override
    public String getName() {
        return "GET_MAINTENANCE_PROFILE";
    }
}
