/*
 * Lists every topological parent host with its display name and the number of hosts and groups
 * that depend on it.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.topology.TopologyManager;

import java.util.ArrayList;
import java.util.List;

public class GetTopologicalParents extends SimpleDataServiceQuery {
    @Override
    public String getName() {
        return "GET_TOPOLOGICAL_PARENTS";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        // The same manager gives both the parent ids and the per-parent counts.
        TopologyManager manager = new TopologyManager();

        List<Long> topologyParentIds = manager.getAllTopologicalParents();
        // Hosts keep the order of the parent id list, so rows follow that order.
        List<UptimeHost> parents = getHosts(topologyParentIds);

        BasicDataServiceResultSet result = new BasicDataServiceResultSet();

        for (UptimeHost host : parents) {
            Long parentId = host.getHostId();
            result.makeNewRow();
            result.setValue("id", parentId);
            result.setValue("name", host.getDisplayName());
            // Each count is a separate call on the manager, made for each parent.
            result.setValue("dependent_host_count", manager.countDependentHosts(parentId));
            result.setValue("dependent_group_count", manager.countDependentGroups(parentId));
        }

        return result;
    }

    /**
     * One loader is reused: setId is changed before each load, so every id triggers its own load
     * call.
     */
    private List<UptimeHost> getHosts(List<Long> hostIds) {
        UptimeHostLoader hostLoader = new UptimeHostLoader();

        List<UptimeHost> hosts = new ArrayList<UptimeHost>();

        // An empty id list returns an empty list and the result set then has no rows.
        for (Long hostId : hostIds) {
            hostLoader.setId(hostId);
            hosts.add(hostLoader.load());
        }

        return hosts;
    }

}
