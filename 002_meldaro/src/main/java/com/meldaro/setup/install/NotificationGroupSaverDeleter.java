/*
 * Saves and deletes notification groups along with their rows in three dependent tables keyed by
 * notification_group_id: alert links, user memberships and distribution list memberships. save
 * writes the group, clears its alert links, and rewrites both membership tables from the group's
 * users and the ids set through setDistributionListIds. delete removes all dependent rows and the
 * license configuration association before the group row. setSession must be called before either.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.users.NotificationGroup;
import com.meldaro.uptime.base.users.NotificationGroupMembership;
import com.meldaro.uptime.base.users.NotificationGroupMembershipTable;
import com.meldaro.uptime.base.users.NotificationGroupTable;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.notification.NotificationGroupDistributionListMembership;
import com.meldaro.uptime.base.users.notification.NotificationGroupDistributionListMembershipTable;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VsyncLicenseConfigurationPropertyDeleter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class NotificationGroupSaverDeleter {

    private Session session;
    /**
     * Starts empty, so a save without ids writes no distribution rows. The setter keeps the
     * caller's list object itself, and the same ids are reused by later saves on this object.
     */
    private List<Long> distributionListIds = new ArrayList<Long>();

    public void setDistributionListIds(List<Long> distributionListIds) {
        this.distributionListIds = distributionListIds;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    /**
     * The id is read only after saveGroup has written the group. save clears
     * alert_notification_groups rows for the group and writes none back.
     */
    public void save(NotificationGroup group) {
        saveGroup(group);
        deleteExistingChildren(group.getId(), "alert_notification_groups");
        updateUserMemberships(group);
        updateDistributionMemberships(group.getId());
    }

    private void updateDistributionMemberships(Long notificationGroupId) {
        // Delete then insert, so the stored rows end up matching the list exactly. An id listed
        // twice is saved twice.
        deleteExistingChildren(notificationGroupId, "notification_group_dist");
        saveNewMembers(notificationGroupId, distributionListIds);
    }

    private void saveNewMembers(Long notificationGroupId, List<Long> distributionListIds) {
        // One saver is bound to the membership table and reused for every id.
        final InstanceSaver<NotificationGroupDistributionListMembership> saver =
                new InstanceSaver<NotificationGroupDistributionListMembership>(new NotificationGroupDistributionListMembershipTable());
        saver.setConnectorFromSession(session);
        for (Long distributionListId : distributionListIds){
            final NotificationGroupDistributionListMembership member
                    = new NotificationGroupDistributionListMembership();
            member.setNotificationGroupId(notificationGroupId);
            member.setDistributionListId(distributionListId);
            saver.setObjectToSave(member);
            saver.execute();
        }
    }

    private void saveGroup(NotificationGroup group) {
        final InstanceSaver<NotificationGroup> saver =
                new InstanceSaver<NotificationGroup>(new NotificationGroupTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(group);
        saver.execute();
    }

    private void updateUserMemberships(NotificationGroup group) {
        final Long groupId = group.getId();
        deleteExistingChildren(groupId, "notification_group_membership");
        // Old memberships are removed before the current users are written, so a user dropped from
        // the group loses their row.
        saveUserMemberships(groupId, group.getUsers());
    }

    /**
     * Users come from a Set, so each user yields one row. For example, admin and sample give two
     * rows, and an empty set leaves the group with no members.
     */
    private void saveUserMemberships(Long groupId, Set<User> users) {
        final InstanceSaver<NotificationGroupMembership> membershipSaver =
                new InstanceSaver<NotificationGroupMembership>(new NotificationGroupMembershipTable());
        membershipSaver.setConnectorFromSession(session);
        for (User user: users) {
            final NotificationGroupMembership junction = new NotificationGroupMembership();
            junction.setNotificationGroupId(groupId);
            junction.setUserId(user.getId());
            membershipSaver.setObjectToSave(junction);
            membershipSaver.execute();
        }
    }

    /**
     * Removes every row in the named table whose notification_group_id equals the given id. All
     * three dependent tables share that column name.
     */
    private void deleteExistingChildren(Long groupId, String membershipTable) {
        final CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable(membershipTable);
        deleter.setDependentColumn("notification_group_id");
        deleter.setDependentId(groupId);
        deleter.execute();
    }

    public void delete(NotificationGroup group) {
        final Long groupId = group.getId();
        // Dependent rows go first and the group row last.
        deleteMemberships(groupId);
        deleteGroup(groupId);
    }

    private void deleteMemberships(Long groupId) {
        deleteExistingChildren(groupId, "alert_notification_groups");
        deleteExistingChildren(groupId, "notification_group_membership");
        deleteExistingChildren(groupId, "notification_group_dist");
        // The license configuration association is removed together with the memberships, before
        // the group itself.
        deleteVsyncLicenceConfigurationAssociation(groupId);
    }

    private void deleteVsyncLicenceConfigurationAssociation(Long groupId) {
        final VsyncLicenseConfigurationPropertyDeleter deleter
                = new VsyncLicenseConfigurationPropertyDeleter();
        deleter.setNotificationGroupId(groupId);
        deleter.delete(session);
    }

    private void deleteGroup(Long groupId) {
        final InstanceDeleter<NotificationGroup> deleter = new InstanceDeleter<NotificationGroup>(session);
        // Deletes by id against the group table, rather than by passing the group object as
        // DeliveryProfileSaverDeleter does.
        deleter.delete(groupId, new NotificationGroupTable());
    }

}
