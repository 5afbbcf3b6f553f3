/*
 * Returns the id, display name and entity group name of the hosts from
 * GetSysNodeVnodeHostListLoader. Only hosts that EligibleHostForServiceGroupByTypeFilter accepts
 * against the user's visible ids are kept. All three loaders share one Session, opened at the
 * start of getResultSet, stored in a field and closed in finally, so the helper methods work only
 * during that call.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.hostfilter.EligibleHostForServiceGroupByTypeFilter;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.myinfrastructure.EntityGroupNameMapLoader;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class GetAllHostnamesForSysNodeVnode extends SimpleDataServiceQuery {

    private Session session;

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        // The session is stored in a field so each helper can pass it to its loader, and all
        // queries share one connection.
        session = SessionManager.getSession();

        try {
            // The group names are loaded once as an id-to-name map instead of one lookup per host.
            Map<Long, String> groupNameMap = getEntityGroupMap();
            List<UptimeHost> hostList = getHosts();
            for (UptimeHost host : hostList) {
                appendRow(result, groupNameMap, host);
            }
            return result;
        } finally {
            // Runs after the return value is computed and also when a loader throws, so the
            // session is always closed.
            session.close();
        }
    }

    private void appendRow(BasicDataServiceResultSet result, Map<Long, String> groupNameMap, UptimeHost host) {
        Long hostId = host.getHostId();
        result.makeNewRow();
        result.setValue("id", hostId);
        result.setValue("displayName", host.getDisplayName());
        Long entityGroupId = host.getEntityGroupId();
        String groupName = groupNameMap.get(entityGroupId);
        // A host with no group id, or with one missing from the map, gets an empty group name
        // instead of null.
        if (groupName == null) {
            groupName = "";
        }
        result.setValue("entityGroupName", groupName);
    }

    private List<UptimeHost> getHosts() {
        List<UptimeHost> allHosts = getAllHosts();
        Collection<Long> visibleHostIds = getVisibleIds();
        // The filter gets the user's visible ids and keeps only the accepted subset of all loaded
        // hosts.
        EligibleHostForServiceGroupByTypeFilter filter = new EligibleHostForServiceGroupByTypeFilter(visibleHostIds);
        return filter.getAcceptedSubset(allHosts);
    }

    private List<UptimeHost> getAllHosts() {
        GetSysNodeVnodeHostListLoader loader = new GetSysNodeVnodeHostListLoader();
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    private Collection<Long> getVisibleIds() {
        VisibleEntityIdsByUserIdFastLoader hostIdLoader = new VisibleEntityIdsByUserIdFastLoader();
        hostIdLoader.setUserId(getUserId());
        hostIdLoader.setConnectorFromSession(session);
        Collection<Long> hostIds = (Collection<Long>) hostIdLoader.execute();
        return hostIds;
    }

    private Map<Long, String> getEntityGroupMap() {
        EntityGroupNameMapLoader entityGroupNameMapLoader = new EntityGroupNameMapLoader();
        entityGroupNameMapLoader.setConnectorFromSession(session);
        return entityGroupNameMapLoader.execute();
    }

    @Override
    public String getName() {
        return "GET_ALL_HOSTNAMES_SYS_NODE_VNODE";
    }
}
