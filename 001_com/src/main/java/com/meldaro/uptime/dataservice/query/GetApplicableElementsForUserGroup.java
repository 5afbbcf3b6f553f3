/*
 * Lists hosts the current user may place in a user group, as rows of display name and host id
 * sorted by name without regard to case. getResultSet first decides whether the user is an
 * administrator and, for other users, loads their visible entity ids into fields. accept reads
 * those fields, so it is only valid after that setup, and subclasses extend accept to narrow the
 * list.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimListLoader;
import com.meldaro.uptime.base.users.UserLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.dataservice.simple.VisibleEntityIdsByUserIdFastLoader;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GetApplicableElementsForUserGroup extends SimpleDataServiceQuery {

    /**
     * Both fields are set on each getResultSet call. visibleIds stays unset for administrators,
     * but accept never reads it in that case.
     */
    private boolean isAdmin;
    private List<Long> visibleIds;

    public DataServiceResultSet getResultSet() {
        isAdmin = isUserAdmin();
        if(!isAdmin) {
            VisibleEntityIdsByUserIdFastLoader visibleLoader = new VisibleEntityIdsByUserIdFastLoader();
            visibleLoader.setUserId(getUserId());
            visibleIds = visibleLoader.execute();
        }

        TreeMap<String, Long> hostsMap = getAllHostsMap();
        return createResultSet(hostsMap);
    }

    private BasicDataServiceResultSet createResultSet(TreeMap<String, Long> hostsMap) {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        for (Map.Entry<String, Long> entry : hostsMap.entrySet()) {
            resultSet.makeNewRow();
            resultSet.setValue("hostname", entry.getKey());
            resultSet.setValue("entity_id", entry.getValue());
        }
        return resultSet;
    }

    private boolean isUserAdmin() {
        UserLoader userLoader = new UserLoader();
        userLoader.setId(getUserId());
        return userLoader.execute().isAdministrator();
    }

    /**
     * Maps display name to host id for every accepted UptimeHost, sorted case-insensitively.
     */
    private TreeMap<String, Long> getAllHostsMap() {
        // Keys are display names compared without case, so two hosts whose names differ only in
        // case collapse into one row carrying the id of the later host.
        TreeMap<String, Long> sortedMap = new TreeMap<String, Long>(String.CASE_INSENSITIVE_ORDER);
        UptimeHostSlimListLoader hostLoader = new UptimeHostSlimListLoader();
        List<UptimeHost> hosts = hostLoader.execute();
        for (UptimeHost uptimeHost : hosts) {
            if(accept(uptimeHost)) {
                sortedMap.put(uptimeHost.getDisplayName(), uptimeHost.getHostId());
            }
        }
        return sortedMap;
    }

    /**
     * Administrators accept every host. Other users accept a host only if its id is in the visible
     * id list, found by a linear search for each host.
     */
    protected boolean accept(UptimeHost uptimeHost) {
        if(isAdmin) {
            return true;
        }
        return visibleIds.contains(uptimeHost.getHostId());
    }

    public String getName() {
        return "GET_APPLICABLE_ELEMENTS_FOR_USER_GROUP";
    }

}
