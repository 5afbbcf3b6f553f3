/*
 * Attaches hosts and entity groups to one maintenance profile. Callers set the profile id, add
 * host and group ids, choose recursive, and then call save. save first checks whether the profile
 * is in effect now and, only if it is, puts every affected entity into maintenance. It then
 * inserts host_maintenance rows for hosts not yet attached, and rewrites the group_maintenance row
 * for each group. Every helper reads the session field, which save sets first.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.base.display.EntityIdListByGroupLoader;
import com.meldaro.uptime.base.entity.group.EntityDescendantIdsByEntityGroupLoader;
import com.meldaro.uptime.base.servicegroup.association.EntityIdCollectionByGroupLoader;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.topology.EntityStatusAndErdcProcessor;

import java.util.Collection;
import java.util.HashSet;

public class HostMaintenanceSaver extends Saver {

    /**
     * These sets accumulate across repeated add calls, merging duplicates, and nothing in this
     * class ever clears them.
     */
    private final Collection<Long> hostIds = new HashSet<Long>();
    private final Collection<Long> groupIds = new HashSet<Long>();

    private Long profileId;

    /**
     * One recursive setting applies to every group added. It decides both which entities change
     * status and the flag stored on each group row.
     */
    private boolean recursive;

    private Session session;

    public void setMaintenanceProfileId(Long maintenanceProfileId) {
        this.profileId = maintenanceProfileId;
    }

    public void addAllHosts(Collection<Long> hosts) {
        this.hostIds.addAll(hosts);
    }

    public void addAllGroups(Collection<Long> groups) {
        this.groupIds.addAll(groups);
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    @Override
    public void save(Session session) {
        this.session = session;

        // Status changes happen only while the window is open. Membership rows are saved either
        // way.
        if (maintenanceWindowCurrentlyOpen(profileId)) {
            // For example, hosts {1, 2} plus group 10 containing {2, 3} gives entities {1, 2, 3}.
            Collection<Long> entityIds = getAllEntities(hostIds, groupIds, recursive);
            transitionToMaintenanceStatus(entityIds);
        }

        saveHosts(profileId, hostIds);
        attachGroups(profileId, groupIds, recursive); 
    }

    private void attachGroups(Long profileId, Collection<Long> groupIds, boolean recursive) {
        InstanceSaver<EntityGroupMaintenanceMembership> saver = new InstanceSaver<EntityGroupMaintenanceMembership>(
                new EntityGroupMaintenanceMembershipTable());
        saver.setConnectorFromSession(session);
        
        for (Long groupId : groupIds) {
            EntityGroupMaintenanceMembership oldEntry = getOldMembership(profileId, groupId);
            // The existing row is deleted and a new one inserted, rather than updated in place, so
            // the stored recursive flag always takes the new value.
            if (oldEntry != null) { //an existing entry is deleted and saved again
                deleteStaleMembership(profileId, groupId);
            }

            EntityGroupMaintenanceMembership m = new EntityGroupMaintenanceMembership();
            m.setGroupId(groupId);
            m.setMaintenanceId(profileId);
            m.setRecursive(recursive);
            
            // One saver is reused for every row, with the object to save swapped each time.
            saver.setObjectToSave(m);
            saver.execute();
        }
    }

    private void deleteStaleMembership(Long profileId, Long groupId) {
        EntityGroupMaintenanceMembershipDeleter deleter = new EntityGroupMaintenanceMembershipDeleter(session);
        deleter.setMaintenanceId(profileId);
        deleter.delete(groupId, new EntityGroupMaintenanceMembershipTable());
    }

    private EntityGroupMaintenanceMembership getOldMembership(Long profileId, Long groupId) {
        EntityGroupMaintenanceMembershipLoader loader = new EntityGroupMaintenanceMembershipLoader();
        loader.setConnectorFromSession(session);
        loader.setId(groupId);
        loader.setMaintenanceId(profileId);
        // A null result means the group has no membership for this profile, which is the case
        // attachGroups checks for.
        return loader.execute();
    }

    private void transitionToMaintenanceStatus(Collection<Long> entityIds) {
        EntityStatusAndErdcProcessor statusUpdater = new EntityStatusAndErdcProcessor();
        for (Long entityId : entityIds) {
            // Each entity is moved into maintenance separately, in the set's iteration order.
            statusUpdater.putEntityIntoMaintenance(entityId, session);
        }
    }

    private boolean maintenanceWindowCurrentlyOpen(Long profileId) {
        ScheduledMaintenanceLoader loader = new ScheduledMaintenanceLoader();
        loader.setId(profileId);
        // If the loader returns null, MaintenanceChecker.isInMaintenance dereferences it and
        // throws NullPointerException.
        ScheduledMaintenance maintenaceToAttach = loader.load(session);
        return MaintenanceChecker.isInMaintenance(maintenaceToAttach);
    }

    private Collection<Long> getAllEntities(Collection<Long> hostList, Collection<Long> groupList, boolean recursive) {
        Collection<Long> allEntityIds = new HashSet<Long>();
        allEntityIds.addAll(hostList);

        // The default loader returns a group's direct members, and recursive swaps it for the
        // descendant loader. The chosen loader is reused, with its group id reset on each loop
        // pass.
        EntityIdCollectionByGroupLoader loader = new EntityIdListByGroupLoader();
        if (recursive)
            loader = new EntityDescendantIdsByEntityGroupLoader();

        for (Long groupId : groupList) {
            loader.setEntityGroupId(groupId);
            Collection<Long> entitiesFromGroup = loader.load(session);
            allEntityIds.addAll(entitiesFromGroup);
        }
        return allEntityIds;
    }

    private void saveHosts(Long profileId, Collection<Long> hostIds) {
        InstanceSaver<UptimeHostMaintenanceMembership> saver = new InstanceSaver<UptimeHostMaintenanceMembership>(
                new HostMaintenanceMembershipTable());
        saver.setConnectorFromSession(session);
        
        // The maintenance id is bound once, and only the host id changes on each loop pass.
        UptimeHostMaintenanceMembershipLoader loader = new UptimeHostMaintenanceMembershipLoader();
        loader.setConnectorFromSession(session);
        loader.setMaintenanceId(profileId);
        
        for (Long hostId : hostIds) {
            loader.setId(hostId);
            UptimeHostMaintenanceMembership existingEntry = loader.execute();
            // A host that is already attached is skipped, because a host row stores nothing beyond
            // the two ids. Groups, in contrast, are rewritten to refresh their recursive flag.
            if (existingEntry != null)
                continue;

            UptimeHostMaintenanceMembership m = new UptimeHostMaintenanceMembership();
            m.setEntityId(hostId);
            m.setMaintenanceId(profileId);

            saver.setObjectToSave(m);
            saver.execute();
        }
    }

}
