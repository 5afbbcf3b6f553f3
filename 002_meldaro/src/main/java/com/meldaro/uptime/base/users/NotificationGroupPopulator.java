/*
 * Fills in the links of a notification group that was loaded without them. It first adds the users
 * found through UserByNotificationGroupIdListLoader, then the distribution lists joined via
 * notification_group_dist. Both queries use the session inherited from Populator and key on the
 * group's id.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.base.users.notification.DistributionList;
import com.meldaro.uptime.base.users.notification.DistributionListTable;
import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.database.Populator;

import java.util.Collection;
import java.util.List;

public class NotificationGroupPopulator extends Populator<NotificationGroup> {

    @Override
    public void populate(NotificationGroup group) {
        populateUsers(group);
        populateDistributionLists(group);
    }

    /**
     * Adds each loaded list with addDistributionList; lists already in the group are not cleared
     * first.
     */
    private void populateDistributionLists(NotificationGroup group) {
        Collection<DistributionList> distList = getMemberDistributionLists(group.getId());
        for (DistributionList distributionList : distList) {
            group.addDistributionList(distributionList);
        }
    }

    /**
     * Joins from notification_group_dist, with the group id on the near side, to the distribution
     * list table through its list_id column.
     */
    private Collection<DistributionList> getMemberDistributionLists(Long groupId) {
        DistributionListTable farTableMetaData = new DistributionListTable();
        CascadingJoinedLoader<DistributionList> loader = new CascadingJoinedLoader<DistributionList>(farTableMetaData);
        loader.setConnectorFromSession(session);
        loader.setJoinTable("notification_group_dist");
        loader.setNearId(groupId);
        loader.setNearColumn("notification_group_id");
        loader.setFarColumn("list_id");
        return loader.execute();
    }

    /**
     * Adds users one at a time through addUser instead of replacing the group's user collection.
     */
    private void populateUsers(NotificationGroup group) {
        List<User> users = getUsersForGroup(group.getId());
        for (User user : users) {
            group.addUser(user);
        }
    }

    private List<User> getUsersForGroup(Long groupId) {
        UserByNotificationGroupIdListLoader loader = new UserByNotificationGroupIdListLoader();
        loader.setNotificationGroupId(groupId);
        return loader.load(session);
    }
}
