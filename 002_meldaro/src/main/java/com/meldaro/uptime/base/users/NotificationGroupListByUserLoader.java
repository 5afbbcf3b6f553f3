/*
 * Loads the notification groups linked to one user. It joins the notification_group table through
 * the membership join table, matching user_id on the near side and following notification_group_id
 * to the group rows.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class NotificationGroupListByUserLoader extends Loader<List<NotificationGroup>>{

    /**
     * A primitive long, so it stays 0 until setUserId is called; call setUserId before load.
     */
    private long userId;

    @Override
    public List<NotificationGroup> load(Session session) {
        CascadingJoinedLoader<NotificationGroup> joinLoader = new CascadingJoinedLoader<NotificationGroup>(new NotificationGroupTable());
        joinLoader.setConnectorFromSession(session);
        joinLoader.setJoinTable(NotificationGroupMembershipTable.name);
        joinLoader.setNearColumn("user_id");
        joinLoader.setFarColumn("notification_group_id");
        joinLoader.setNearId(userId);
        return joinLoader.execute();
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
