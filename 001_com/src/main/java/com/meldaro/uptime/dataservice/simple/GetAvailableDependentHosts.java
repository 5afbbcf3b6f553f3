/*
 * Lists the hosts that the loader reports as available dependents of the parent host in the id
 * parameter, for the requesting user. Each host becomes one row with its id, display name, group
 * name and description.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.AvailableDependentHostListLoader;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public class GetAvailableDependentHosts extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_AVAILABLE_DEPENDENT_HOSTS";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        AvailableDependentHostListLoader loader = new AvailableDependentHostListLoader();
        loader.setUserId(getUserId());
        loader.setParentHostId(getId());
        List<UptimeHost> hosts = loader.load();
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        for (UptimeHost host : hosts) {
            result.makeNewRow();
            result.setValue("id", host.getHostId());
            result.setValue("displayname", host.getDisplayName());
            // The group name is read through getEntityGroup, so every returned host must carry a
            // non-null group or this line throws.
            result.setValue("entitygroupname", host.getEntityGroup().getName());
            result.setValue("description", host.getDescription());
        }
        return result;
    }
}
