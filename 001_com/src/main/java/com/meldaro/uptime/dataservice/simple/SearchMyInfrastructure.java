/*
 * Answers a host search for one user by opening a database session, collecting the entity ids the
 * user can see directly and the ids reachable through the user's views, and checking whether the
 * user's role may delete entities. It then runs the text search and keeps only hosts found in
 * either id set, writing one result row per kept host with its identity, type, platform, custom
 * fields and a viewonly flag. The session field is assigned at the start of getResultSet and read
 * by the user and visible-id helpers, so those helpers only work during that call.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.searching.UptimeHostInfo;
import com.meldaro.uptime.base.entity.searching.UptimeHostSearchLoader;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserLoader;
import com.meldaro.uptime.base.users.UserObjectPermission;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchMyInfrastructure extends SimpleDataServiceQuery {

    private Session session;

    public String getName() {
        return "SEARCH_MY_INFRASTRUCTURE";
    }

    public DataServiceResultSet getResultSet() {
        session = getSession();
        try {
            Long userId = getUserId();
            Set<Long> visibleEntities = getVisibleEntities(userId);
            Collection<Long> viewEntityList = getViewEntityIds(userId);
            // The search text comes from the q request parameter and is handed to the search
            // loader unchanged.
            String query = parameters.get("q");
            boolean allowedToDeleteElements = isAllowedToDeleteElements(userId);

            UptimeHostSearchLoader loader = new UptimeHostSearchLoader();
            loader.setQuery(query);
            List<UptimeHostInfo> hosts = loader.load(session);

            BasicDataServiceResultSet result = new BasicDataServiceResultSet();

            for (UptimeHostInfo host : hosts) {
                Long hostId = host.getHostId();
                boolean comesFromView = isViewOnlyEntity(viewEntityList, hostId);
                boolean fullPermission = visibleEntities.contains(hostId);
                // Example: a role with entity delete permission and a host found only through a
                // view gives true, while the same host also in the visible set gives false.
                boolean viewOnly = isViewOnly(allowedToDeleteElements, comesFromView, fullPermission);
                // A host in neither set is dropped, so search hits outside the user's reach never
                // reach the result.
                if (comesFromView || fullPermission) {
                    //fullPermission takes precedence over viewOnly on filtered lists!
                    result.makeNewRow();

                    result.setValue("id", hostId);
                    result.setValue("hostname", host.getHostname());
                    result.setValue("displayname", host.getDisplayName());
                    result.setValue("entity_type_id", host.getHostTypeId());
                    result.setValue("entity_subtype_id", host.getHostSubtypeId());
                    result.setValue("platform", host.getBaseName());
                    result.setValue("arch", host.getArchitecture());
                    result.setValue("custom1", host.getCustom(1));
                    result.setValue("custom2", host.getCustom(2));
                    result.setValue("custom3", host.getCustom(3));
                    result.setValue("custom4", host.getCustom(4));
                    result.setValue("viewonly", viewOnly);
                }
            }

            return result;
        } finally {
            // The session is closed on every path, including when an exception is thrown earlier.
            closeSession(session);
        }
    }

    /**
     * Any role without entity delete permission makes every row view-only. Otherwise a row is
     * view-only only when the host comes from a view and is not directly visible.
     */
    private boolean isViewOnly(boolean allowedToDeleteElements, boolean comesFromView, boolean fullPermission) {
        return !allowedToDeleteElements || (comesFromView && !fullPermission);
    }

    /**
     * Returns at the first object permission named entity that has delete set. It returns false
     * when the role has no such permission or an empty permission set.
     */
    private boolean isAllowedToDeleteElements(Long userId) {
        UserLoader loader = new UserLoader();
        loader.setConnectorFromSession(session);
        loader.setId(userId);
        User user = loader.execute();

        Set<UserObjectPermission> perms = user.getRole().getObjectPermissions();
        for (UserObjectPermission perm : perms) {
            if ("entity".equals(perm.getName()) && perm.isDelete()) {
                return true;
            }
        }

        return false;
    }

    private Set<Long> getVisibleEntities(Long userId) {
        VisibleEntityIdsByUserIdFastLoader loader = new VisibleEntityIdsByUserIdFastLoader();
        loader.setConnectorFromSession(session);
        loader.setUserId(userId);
        // Copying into a HashSet makes the per-host contains check a hash lookup instead of a
        // scan.
        return new HashSet<Long>(loader.execute());
    }

    /**
     * Unlike the other loaders here, this one is not bound to the session.
     */
    private Collection<Long> getViewEntityIds(Long userId) {
        EntityIdsFromViewsByUserLoader loader = new EntityIdsFromViewsByUserLoader();
        loader.setUserId(userId);
        return loader.load();
    }

    /**
     * Membership in a view alone does not make a row view-only; isViewOnly combines it with the
     * other two flags.
     */
    private boolean isViewOnlyEntity(Collection<Long> viewEntityList, Long hostId) {
        return viewEntityList.contains(hostId);
    }

    private void closeSession(Session session) {
        session.close();
    }

    private Session getSession() {
        return SessionManager.getSession();
    }

}
