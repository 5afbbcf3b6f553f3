/*
 * Lists the ERDC instances attached to the maintenance window given by the id parameter. Each
 * instance becomes a row with its name and the name of its host. All host names are loaded into
 * one id-to-name map first, and each instance's host id is then looked up there.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByMaintenanceIdListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;
import java.util.Map;

public class GetServicesWithMaintenanceApplied extends SimpleDataServiceQuery {
    @Override
    public DataServiceResultSet getResultSet() {
        /**
         * step 1. Get all hosts aka Servers
         * step 2. Get all the ERDCs associated with a maintenance window
         */
        final Map<Long, String> hostnameMap = getHostnameMap();
        final BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        // A missing or non-numeric id makes Long.parseLong throw NumberFormatException before any
        // instances are loaded.
        Long maintenanceId = Long.parseLong(this.parameters.get("id"));
        List<ErdcInstance> list = getErdcsForMaintenance(maintenanceId);
        for (ErdcInstance instance: list) {
            results.makeNewRow();
            results.setValue("name", instance.getName());
            // A host id absent from the map gives a null hostname value in that row.
            results.setValue("hostname", hostnameMap.get(instance.getHostId()));
        }
        return results;
    }

    private List<ErdcInstance> getErdcsForMaintenance(final Long maintenanceId) {
        ErdcInstanceByMaintenanceIdListLoader erdcListLoader = new ErdcInstanceByMaintenanceIdListLoader();
        erdcListLoader.setMaintenanceId(maintenanceId);
        return erdcListLoader.load();
    }

    private Map<Long, String> getHostnameMap() {
        UptimeHostNameMapLoader hostnameMapLoader = new UptimeHostNameMapLoader();
        Map<Long, String> hostnameMap = hostnameMapLoader.execute();
        return hostnameMap;
    }

    public String getName() {
        return "GET_SERVICES_WITH_MAINTENANCE_APPLIED";
    }

}
