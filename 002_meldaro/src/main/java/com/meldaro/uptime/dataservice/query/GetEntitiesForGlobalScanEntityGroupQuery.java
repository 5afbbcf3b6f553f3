/*
 * Returns the ids of hosts that the user can see in one entity group and that pass the
 * monitored-host filter, with one entity_id column per row. Hosts are loaded by
 * VisibleEntityByUserAndGroupIdFastLoader from the userId and entity_group_id parameters. They are
 * narrowed by MonitoredHostFilter and then reduced to a set of host ids.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.MonitoredHostFilter;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class GetEntitiesForGlobalScanEntityGroupQuery extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        final BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();

        final Collection<Long> hosts = getFilteredHosts();
        for (final Long hostId : hosts) {
            resultSet.makeNewRow();
            resultSet.setValue("entity_id", hostId);
        }

        return resultSet;
    }

    private Collection<Long> getFilteredHosts() {
        final VisibleEntityByUserAndGroupIdFastLoader loader = new VisibleEntityByUserAndGroupIdFastLoader();
        loader.setUserId(parameters.getLong("userId"));
        // The group id goes to the loader itself, so only that group's visible hosts are loaded
        // before filtering.
        loader.setGroupId(parameters.getLong("entity_group_id"));

        final Collection<UptimeHost> uptimeHosts = loader.load();
        final Collection<UptimeHost> filteredHosts = filter(uptimeHosts);

        return convertToIds(filteredHosts);
    }

    private Collection<Long> convertToIds(final Collection<UptimeHost> filteredHosts) {
        // A HashSet drops repeated ids, so each host appears at most once, but the rows come out
        // in no defined order.
        final Collection<Long> idSet = new HashSet<Long>();

        for (final UptimeHost host : filteredHosts) {
            idSet.add(host.getHostId());
        }
        return idSet;
    }

    private Collection<UptimeHost> filter(final Collection<UptimeHost> uptimeHosts) {
        // Only the global-scan criteria are applied here; the group restriction was already
        // handled by the loader.
        final List<UptimeHost> acceptedSubset = filterOnGlobalScanCriteria(uptimeHosts);
        return acceptedSubset;
    }

    private List<UptimeHost> filterOnGlobalScanCriteria(final Collection<UptimeHost> hosts) {
        // MonitoredHostFilter alone decides which hosts are kept; an empty input gives no rows.
        final HostFilter hostFilter = new MonitoredHostFilter();
        return hostFilter.getAcceptedSubset(hosts);
    }

    @Override
    public String getName() {
        return "GET_ENTITIES_FOR_GLOBAL_SCAN_ENTITY_GROUP";
    }
}
