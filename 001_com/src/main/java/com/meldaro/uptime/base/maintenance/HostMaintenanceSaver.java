/*
 * Attaches one maintenance profile to a set of hosts and a set of groups within a single session.
 * Host links that already exist are left untouched; missing ones are inserted. For groups, any
 * existing row for the group and profile is deleted and a new one is inserted, so the stored
 * recursive flag always becomes the one set here. The profile id, ids and recursive flag must be
 * set before save.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.HashSet;

public class HostMaintenanceSaver extends Saver {

    /**
     * Hash sets collapse duplicate ids, so each host or group is processed once.
     */
    private Collection<Long> hostIds = new HashSet<Long>();
    private Collection<Long> groupIds = new HashSet<Long>();
    private Long profileId;
    private boolean recursive;

    public void setMaintenanceProfileId(Long maintenanceProfileId) {
        this.profileId = maintenanceProfileId;
    }

    public void addAllHosts(Collection<Long> hosts) {
        hostIds.addAll(hosts);
    }

    public void addAllGroups(Collection<Long> groups) {
        groupIds.addAll(groups);
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    @Override
    public void save(Session session) {
        // Hosts are written before groups; a failure in the group loop leaves host rows already
        // saved.
        saveHosts(session);
        InstanceSaver<EntityGroupMaintenanceMembership> saver
                = new InstanceSaver<EntityGroupMaintenanceMembership>(new EntityGroupMaintenanceMembershipMetaData());
        saver.setConnectorFromSession(session);
        EntityGroupMaintenanceMembershipLoader loader
                = new EntityGroupMaintenanceMembershipLoader();
        loader.setConnectorFromSession(session);
        EntityGroupMaintenanceMembershipDeleter deleter
                = new EntityGroupMaintenanceMembershipDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setMaintenanceId(profileId);
        for (Long groupId : groupIds) {
            // A null group id throws before any database call for that group, but earlier groups
            // in the loop are already saved.
            if (groupId == null) {
                throw new NullPointerException();
            }
            loader.setId(groupId);
            loader.setMaintenanceId(profileId);
            EntityGroupMaintenanceMembership oldEntry = loader.execute();
            // Deleting and reinserting, instead of skipping, is what replaces the recursive flag
            // on an existing link.
            if (oldEntry != null) {
                deleter.setId(groupId);
                deleter.execute();
            }
            EntityGroupMaintenanceMembership m = new EntityGroupMaintenanceMembership();
            m.setGroupId(groupId);
            m.setMaintenanceId(profileId);
            m.setRecursive(recursive);
            // The same saver instance is reused for each new membership.
            saver.setObjectToSave(m);
            saver.execute();
        }
    }


    private void saveHosts(Session session) {
        InstanceSaver<UptimeHostMaintenanceMembership> saver = new InstanceSaver<UptimeHostMaintenanceMembership>(
                new UptimeHostMaintenanceMembershipMetaData());
        saver.setConnectorFromSession(session);
        UptimeHostMaintenanceMembershipLoader loader
                = new UptimeHostMaintenanceMembershipLoader();
        loader.setConnectorFromSession(session);
        // The profile id is set once, outside the loop, because it is the same for every host.
        loader.setMaintenanceId(profileId);
        for (Long hostId : hostIds) {
            loader.setId(hostId);
            UptimeHostMaintenanceMembership existingEntry = loader.execute();
            if (existingEntry != null) {
                // An existing host link is kept as is, so nothing is duplicated.
                continue;
            }
            UptimeHostMaintenanceMembership m =
                    new UptimeHostMaintenanceMembership();
            m.setEntityId(hostId);
            m.setMaintenanceId(profileId);
            saver.setObjectToSave(m);
            saver.execute();
        }
    }
}
