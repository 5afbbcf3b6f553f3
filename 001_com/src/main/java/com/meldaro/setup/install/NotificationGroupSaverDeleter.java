/*
 * Writes and removes a notification group together with its rows in three dependent tables keyed
 * by notification_group_id. save writes the group, then clears and rebuilds its user and
 * distribution list memberships. delete clears all three dependent tables before removing the
 * group row. Both need a session set beforehand through setSession, because every saver and
 * deleter here takes its connector from it.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.users.NotificationGroup;
import com.meldaro.uptime.base.users.NotificationGroupMembership;
import com.meldaro.uptime.base.users.NotificationGroupMembershipMetaData;
import com.meldaro.uptime.base.users.NotificationGroupMetaData;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.notification.NotificationGroupDistributionListMembership;
import com.meldaro.uptime.base.users.notification.NotificationGroupDistributionListMembershipMetaData;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class NotificationGroupSaverDeleter {

    private Session session;
    /**
     * Distribution list ids to link on save. The list is empty by default, and the setter keeps
     * the given list itself rather than a copy.
     */
    private List<Long> distributionListIds = new ArrayList<Long>();

    public NotificationGroupSaverDeleter() {
    }

    public void setDistributionListIds(List<Long> distributionListIds) {
        this.distributionListIds = distributionListIds;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    /**
     * The group is saved first, and the later steps use group.getId(), so membership rows point at
     * the stored group. Rows in alert_notification_groups are cleared here and not rebuilt.
     * Memberships are replaced, not merged: a group with users {1, 2} saved again with {2, 3} ends
     * with rows for 2 and 3 only.
     */
    public void save(NotificationGroup group) {
        saveGroup(group);
        deleteExistingChildren(group.getId(), "alert_notification_groups");
        updateUserMemberships(group);
        updateDistributionMemberships(group.getId());
    }

    private void updateDistributionMemberships(Long notificationGroupId) {
        deleteExistingChildren(notificationGroupId, "notification_group_dist");
        saveNewMembers(notificationGroupId, distributionListIds);
    }

    /**
     * One saver is reused for all rows. An empty list writes nothing after the delete, which
     * leaves the group with no distribution lists.
     */
    private void saveNewMembers(Long notificationGroupId, List<Long> distributionListIds) {
        InstanceSaver<NotificationGroupDistributionListMembership> saver =
                new InstanceSaver<NotificationGroupDistributionListMembership>(new NotificationGroupDistributionListMembershipMetaData());
        saver.setConnectorFromSession(session);
        for (Long distributionListId : distributionListIds) {
            NotificationGroupDistributionListMembership member =
                    new NotificationGroupDistributionListMembership();
            member.setNotificationGroupId(notificationGroupId);
            member.setDistributionListId(distributionListId);
            saver.setObjectToSave(member);
            saver.execute();
        }
    }

    private void saveGroup(NotificationGroup group) {
        InstanceSaver<NotificationGroup> saver = new InstanceSaver<NotificationGroup>(new NotificationGroupMetaData());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(group);
        saver.execute();
    }

    private void updateUserMemberships(NotificationGroup group) {
        Long groupId = group.getId();
        deleteExistingChildren(groupId, "notification_group_membership");
        saveUserMemberships(groupId, group.getUsers());
    }

    /**
     * Writes one membership row per user in the group's set, using each user's id.
     */
    private void saveUserMemberships(Long groupId, Set<User> users) {
        InstanceSaver<NotificationGroupMembership> membershipSaver =
                new InstanceSaver<NotificationGroupMembership>(new NotificationGroupMembershipMetaData());
        membershipSaver.setConnectorFromSession(session);
        for (User user : users) {
            NotificationGroupMembership junction = new NotificationGroupMembership();
            junction.setNotificationGroupId(groupId);
            junction.setUserId(user.getId());
            membershipSaver.setObjectToSave(junction);
            membershipSaver.execute();
        }
    }

    /**
     * Removes every row of the given table whose notification_group_id equals groupId; only the
     * table name differs between calls.
     */
    private void deleteExistingChildren(Long groupId, String membershipTable) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable(membershipTable);
        deleter.setDependentColumn("notification_group_id");
        deleter.setDependentId(groupId);
        deleter.execute();
    }

    /**
     * Dependent rows go first, so none is left pointing at a deleted group.
     */
    public void delete(NotificationGroup group) {
        Long groupId = group.getId();
        deleteMemberships(groupId);
        deleteGroup(groupId);
    }

    private void deleteMemberships(Long groupId) {
        deleteExistingChildren(groupId, "alert_notification_groups");
        deleteExistingChildren(groupId, "notification_group_membership");
        deleteExistingChildren(groupId, "notification_group_dist");
    }

    private void deleteGroup(Long groupId) {
        InstanceDeleter<NotificationGroup> deleter = new InstanceDeleter<NotificationGroup>(new NotificationGroupMetaData());
        deleter.setConnectorFromSession(session);
        deleter.setId(groupId);
        deleter.execute();
    }
}
