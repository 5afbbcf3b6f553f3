/*
 * Lists the hosts that the maintenance entry given by the id parameter applies to. Each host gets
 * one row with its hostname and display name.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public class GetHostsWithMaintenanceApplied extends SimpleDataServiceQuery {


    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        // Long.parseLong throws NumberFormatException when id is null or not numeric, so the query
        // fails before any loading.
        Long id = Long.parseLong(parameters.get("id"));
        UptimeHostsWithMaintenanceListLoader loader = new UptimeHostsWithMaintenanceListLoader();
        loader.setMaintenanceId(id);
        List<UptimeHost> hosts = loader.load();
        for (UptimeHost host: hosts) {
            results.makeNewRow();
            results.setValue("hostname", host.getHostname());
            results.setValue("displayname", host.getDisplayName());
        }

        return results;
    }

    @Override
    public String getName() {
        return "GET_HOSTS_WITH_MAINTENANCE_APPLIED";
    }
}
