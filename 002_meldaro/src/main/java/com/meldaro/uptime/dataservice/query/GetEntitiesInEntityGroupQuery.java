/*
 * Returns the id, hostname, display name and description of each host the user can see that
 * belongs to one entity group. All hosts visible for the userId parameter are loaded, and
 * InGroupHostFilter with entity_group_id keeps the group's members. Rows follow the filter's order
 * with no extra sorting.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.InGroupHostFilter;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.dataservice.simple.VisibleEntitiesByUserIdFastLoader;

import java.util.Collection;

public class GetEntitiesInEntityGroupQuery extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        final BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();

        // One row per accepted host; an empty group, or a user with no visible hosts, gives no
        // rows.
        for (final UptimeHost host : getFilteredHosts()) {
            resultSet.makeNewRow();
            resultSet.setValue("entity_id", host.getHostId());
            resultSet.setValue("name", host.getHostname());
            resultSet.setValue("display_name", host.getDisplayName());
            resultSet.setValue("description", host.getDescription());
        }

        return resultSet;
    }

    private Collection<UptimeHost> getFilteredHosts() {
        final VisibleEntitiesByUserIdFastLoader loader = new VisibleEntitiesByUserIdFastLoader();
        loader.setUserId(parameters.getLong("userId"));

        final Collection<UptimeHost> uptimeHosts = loader.load();
        return filter(uptimeHosts);
    }

    private Collection<UptimeHost> filter(final Collection<UptimeHost> uptimeHosts) {
        // The group restriction is applied in memory to every visible host, not in the loader's
        // query.
        final Long groupId = parameters.getLong("entity_group_id");
        final HostFilter hostFilter = new InGroupHostFilter(groupId);
        return hostFilter.getAcceptedSubset(uptimeHosts);
    }

    @Override
    public String getName() {
        return "GET_ENTITIES_IN_ENTITY_GROUP";
    }
}
