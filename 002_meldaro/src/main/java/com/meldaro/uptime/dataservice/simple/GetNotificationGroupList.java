/*
 * Returns notification groups as rows of id, name and description, sorted by name without regard
 * to case. getResultSet asks getSortedNotificationGroups for the list. That method picks a loader
 * through getNotificaionGroupListLoader, loads the groups and sorts the loaded list in place. Rows
 * are then written in that sorted order.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.users.NotificationGroup;
import com.meldaro.uptime.base.users.NotificationGroupListByUserLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.BooleanUtils;

public class GetNotificationGroupList extends SimpleDataServiceQuery {

    /**
     * Gets a list of notification groups belonging to the current user, or all groups
     * when the "allgroups" parameter is set, sorted by name.
     */
    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        List<NotificationGroup> groupList = getSortedNotificationGroups();
        for (NotificationGroup group : groupList) {
            result.makeNewRow();
            result.setValue("notification_group_id", group.getId());
            result.setValue("name", group.getName());
            result.setValue("description", group.getDescription());
        }
        return result;
    }

    private List<NotificationGroup> getSortedNotificationGroups() {
        Loader<List<NotificationGroup>> loader = getNotificaionGroupListLoader();
        List<NotificationGroup> groupList = loader.load();
        // Names are lowercased before comparing, so beta sorts before Gamma, even though plain
        // String order puts uppercase letters first.
        Collections.sort(groupList, new Comparator<NotificationGroup>() {

            @Override
            public int compare(NotificationGroup group1, NotificationGroup group2) {
                String name1 = group1.getName().toLowerCase();
                String name2 = group2.getName().toLowerCase();
                return name1.compareTo(name2);
            }
        });
        return groupList;
    }

    private Loader<List<NotificationGroup>> getNotificaionGroupListLoader() {
        // The current user's groups are loaded unless the allgroups parameter is present and
        // BooleanUtils.toBoolean reads it as true, for example true. In that case every group is
        // loaded through NotificationGroupListLoader.
        if (parameters.get("allgroups") == null || !BooleanUtils.toBoolean(parameters.get("allgroups"))) {
            NotificationGroupListByUserLoader loader = new NotificationGroupListByUserLoader();
            loader.setUserId(getUserId());
            return loader;
        } else {
            return new NotificationGroupListLoader();
        }
    }

    @Override
    public String getName() {
        return "GET_NOTIFICATION_GROUPS";
    }
}
