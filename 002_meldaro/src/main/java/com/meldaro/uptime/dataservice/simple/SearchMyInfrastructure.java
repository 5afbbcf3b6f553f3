/*
 * Builds the rows for an infrastructure search: it runs a host search for the "q" parameter, keeps
 * only hosts the user sees directly or through a view, and flags each row as view-only, ignorable
 * or deletable. getResultSet opens one session and stores it in a field, so the permission and
 * visibility loaders below share it, and closes it in finally even when a load throws. Each host
 * id produces at most one row. The VMware object id of each row comes from the
 * VirtualCenterCollection singleton.
 */
package com.meldaro.uptime.dataservice.simple;

import com.google.common.collect.Sets;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.searching.UptimeHostInfo;
import com.meldaro.uptime.base.entity.searching.UptimeHostSearchLoader;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserLoader;
import com.meldaro.uptime.base.users.UserObjectPermission;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.gui.ElementIcon;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchMyInfrastructure extends SimpleDataServiceQuery {

    /**
     * Assigned at the start of getResultSet and read by isAllowedToDeleteElements and
     * getVisibleEntities, so those helpers only work during a getResultSet call.
     */
    private Session session;

    public String getName() {
        return "SEARCH_MY_INFRASTRUCTURE";
    }

    public DataServiceResultSet getResultSet() {
        // Taken before the try, so if getting the session throws there is nothing to close.
        session = getSession();
        try {
            // Parses the "userId" parameter; a missing or non-numeric value throws
            // NumberFormatException before anything is loaded.
            Long userId = getUserId();
            Set<Long> visibleEntities = getVisibleEntities(userId);
            // This loader is not handed the session and loads on its own.
            Collection<Long> viewEntityList = getViewEntityIds(userId);
            String query = parameters.get("q");
            boolean allowedToDeleteElements = isAllowedToDeleteElements(userId);
            UptimeHostSearchLoader loader = new UptimeHostSearchLoader();
            loader.setUserId(userId);
            loader.setQuery(query);
            List<UptimeHostInfo> hosts = loader.load(session);
            VirtualCenterCollection.getInstance();
            // The search can return the same host id more than once; only its first occurrence
            // becomes a row.
            Set<Long> processedEntities = Sets.newHashSet();
            BasicDataServiceResultSet result = new BasicDataServiceResultSet();
            for (UptimeHostInfo host : hosts) {
                Long hostId = host.getHostId();
                if (processedEntities.contains(hostId)) {
                    continue;
                }
                processedEntities.add(hostId);
                boolean comesFromView = isViewOnlyEntity(viewEntityList, hostId);
                boolean fullPermission = visibleEntities.contains(hostId);
                boolean viewOnly = isViewOnly(allowedToDeleteElements, comesFromView, fullPermission);
                // A host neither granted directly nor reached through a view is dropped, even
                // though the search returned it.
                if (!comesFromView && !fullPermission) {
                    continue;
                }
                result.makeNewRow();
                result.setValue("id", hostId);
                // Null when no VMware object is mapped to this host id.
                result.setValue("vmware_object_id", getVmwareObjectId(hostId));
                result.setValue("hostname", host.getHostname());
                result.setValue("displayname", host.getDisplayName());
                EntityTypes.SystemType systemType = host.getSystemType();
                result.setValue("entity_type_id", systemType.id);
                EntitySubTypes.SubType subType = host.getSubType();
                // A host with no subtype gets an empty string rather than null in this column.
                if (subType == null) {
                    result.setValue("entity_subtype_id", "");
                } else {
                    result.setValue("entity_subtype_id", subType.id);
                }
                result.setValue("arch", host.getArchitecture());
                result.setValue("custom1", host.getCustom(1));
                result.setValue("custom2", host.getCustom(2));
                result.setValue("custom3", host.getCustom(3));
                result.setValue("custom4", host.getCustom(4));
                result.setBooleanDeprecated("viewonly", viewOnly);
                result.setValue("can_ignore", canIgnore(host, viewOnly));
                result.setValue("can_delete", canDelete(host, viewOnly));
                ElementIcon icon = ElementIcon.iconFor(host);
                result.setValue("icon", icon.getIcon());
                result.setValue("overlayClass", icon.getOverlayClass());
            }
            return result;
        } finally {
            closeSession(session);
        }
    }

    /**
     * Looks the host up in the VirtualCenterCollection singleton and returns null when it is not a
     * VMware object.
     */
    private Long getVmwareObjectId(Long hostId) {
        VmwareObject vmwareObject = VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(hostId);
        if (vmwareObject == null) {
            return null;
        }
        return vmwareObject.getVmwareObjectId();
    }

    /**
     * Any row that is not view-only can be deleted unless its system type is VmwareObject.
     */
    private boolean canDelete(UptimeHostInfo host, boolean viewOnly) {
        if (viewOnly) {
            return false;
        }
        return host.getSystemType() != EntityTypes.SystemType.VmwareObject;
    }

    /**
     * Only VirtualMachine, Cluster and ComputeResource subtypes can be ignored, and never on a
     * view-only row.
     */
    private boolean canIgnore(UptimeHostInfo host, boolean viewOnly) {
        if (viewOnly) {
            return false;
        }
        return (host.getSubType() == EntitySubTypes.SubType.VirtualMachine
                || host.getSubType() == EntitySubTypes.SubType.Cluster
                || host.getSubType() == EntitySubTypes.SubType.ComputeResource);
    }

    /**
     * Example: a user with entity delete rights sees a host only through a view, so it is
     * view-only (false || (true && true)); the same host with direct permission is not view-only.
     * A user without delete rights gets view-only on every row.
     */
    private boolean isViewOnly(boolean allowedToDeleteElements, boolean comesFromView, boolean fullPermission) {
        return !allowedToDeleteElements || (comesFromView && !fullPermission);
    }

    /**
     * Returns true as soon as the user's role has a permission named "entity" with the delete
     * flag; a role with no such entry gives false.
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
        // Copied into a HashSet so the per-host contains check is a hash lookup.
        return new HashSet<Long>(loader.execute());
    }

    private Collection<Long> getViewEntityIds(Long userId) {
        EntityIdsFromViewsByUserLoader loader = new EntityIdsFromViewsByUserLoader();
        loader.setUserId(userId);
        return loader.load();
    }

    /**
     * True for any host found in a view, even one the user also holds directly; isViewOnly settles
     * that case.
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
