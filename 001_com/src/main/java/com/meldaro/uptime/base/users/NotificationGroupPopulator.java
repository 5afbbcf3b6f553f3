/*
 * Fills a loaded NotificationGroup with its members, users first and then distribution lists, each
 * fetched by the group's id through the session held by the Populator base.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.base.users.notification.DistributionList;
import com.meldaro.uptime.base.users.notification.DistributionListMetaData;
import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.database.Populator;

import java.util.Collection;
import java.util.List;

@SuppressWarnings("unchecked")
public class NotificationGroupPopulator extends Populator<NotificationGroup> {
    public void populate(NotificationGroup group) {
        populateUsers(group);
        populateDistributionLists(group);
    }

    private void populateDistributionLists(NotificationGroup group) {
        Collection<DistributionList> distList = getMemberDistributionLists(group.getId());
        // Each list is added one by one through addDistributionList rather than by replacing the
        // group's collection.
        for (DistributionList distributionList : distList) {
            group.addDistributionList(distributionList);
        }
    }

    /**
     * Reads distribution lists through the notification_group_dist join table, matching its
     * notification_group_id to the group id and following list_id to the distribution list rows.
     */
    private Collection<DistributionList> getMemberDistributionLists(Long groupId) {
        DistributionListMetaData farTableMetaData = new DistributionListMetaData();
        CascadingJoinedLoader<DistributionList> loader = new CascadingJoinedLoader<DistributionList>(farTableMetaData);
        loader.setConnectorFromSession(session);
        loader.setJoinTable("notification_group_dist");
        loader.setNearId(groupId);
        loader.setNearColumn("notification_group_id");
        loader.setFarColumn("list_id");
        return loader.execute();
    }

    private void populateUsers(NotificationGroup group) {
        List<User> users = getUsersForGroup(group.getId());
        for (User user : users) {
            group.addUser(user);
        }
    }

    /**
     * Users come from a dedicated loader keyed by the group id; an empty result leaves the group's
     * users as they were.
     */
    private List<User> getUsersForGroup(Long groupId) {
        UserByNotificationGroupIdListLoader loader = new UserByNotificationGroupIdListLoader();
        loader.setNotificationGroupId(groupId);
        return loader.load(session);
    }
}
