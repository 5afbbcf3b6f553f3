/*
 * Answers a data-service request with one row per host that the given user can see and that the
 * enterprise-application-or-SLA host filter accepts. getResultSet calls getFilteredHosts, which
 * loads the hosts visible to the user and passes them through filter. Each accepted host then
 * becomes a row with entity_id, display_name and name.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.report.hostfilter.EnterpriseApplicationOrSlaHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.dataservice.simple.VisibleEntitiesByUserIdFastLoader;

import java.util.Collection;
import java.util.List;

public class GetApplicableEntitiesForEmsGroup extends SimpleDataServiceQuery {


    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        // Rows follow the order of the list the filter returns, and if the filter accepts no host
        // the result set has no rows.
        for (UptimeHost host : getFilteredHosts()) {
            resultSet.makeNewRow();
            resultSet.setValue("entity_id", host.getHostId());
            resultSet.setValue("display_name", host.getDisplayName());
            resultSet.setValue("name", host.getHostname());
        }
        return resultSet;
    }

    private Collection<UptimeHost> getFilteredHosts() {
        VisibleEntitiesByUserIdFastLoader loader = new VisibleEntitiesByUserIdFastLoader();
        // The user id comes from the request parameters and decides which hosts reach the filter.
        loader.setUserId(parameters.getLong("userId"));
        Collection<UptimeHost> uptimeHosts = loader.load();
        return filter(uptimeHosts);
    }

    private List<UptimeHost> filter(Collection<UptimeHost> hosts) {
        HostFilter hostFilter = new EnterpriseApplicationOrSlaHostFilter();
        return hostFilter.getAcceptedSubset(hosts);
    }

    @Override
    public String getName() {
        return "GET_APPLICABLE_ENTITIES_FOR_EMS_GROUP";
    }
}
