/*
 * Answers the GET_ALL_NOTIFICATION_GROUPS_BASIC_INFO query with a JSON array. The array holds one
 * object per notification group loaded by NotificationGroupListLoader, giving its id, its name and
 * whether it is empty.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.users.NotificationGroup;
import com.meldaro.uptime.dataservice.simple.NotificationGroupListLoader;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllNotificationGroupsBasicInfo extends JsonQuery {

    @Override
    public JsonResultData getJsonData() throws JSONException {
        Collection<NotificationGroup> notificationGroups = getNotificationGroup();
        JSONArray results = buildJson(notificationGroups);
        return buildResults(results);
    }

    /**
     * is_empty is the negation of hasNotifiables, so a group with at least one notifiable gives
     * false. No groups give an empty array.
     */
    private JSONArray buildJson(Collection<NotificationGroup> notificationGroups) {
        JSONArray result = new JSONArray();
        for (NotificationGroup group : notificationGroups) {
            JSONObject jsonGroup = new JSONObject();
            jsonGroup.put("id", group.getId());
            jsonGroup.put("name", group.getName());
            jsonGroup.put("is_empty", !group.hasNotifiables());
            result.put(jsonGroup);
        }
        return result;
    }

    private Collection<NotificationGroup> getNotificationGroup() {
        NotificationGroupListLoader loader = new NotificationGroupListLoader();
        return loader.load();
    }

    @Override
    public String getName() {
        return "GET_ALL_NOTIFICATION_GROUPS_BASIC_INFO";
    }

}
