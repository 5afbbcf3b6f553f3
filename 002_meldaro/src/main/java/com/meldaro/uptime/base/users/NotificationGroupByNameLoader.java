/*
 * Looks up a notification group by name through ByNameLoader over NotificationGroupTable, then
 * fills in its related data with a NotificationGroupPopulator bound to the same session.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.Session;

/**
 * Loads a full Notification group by name
 */
public class NotificationGroupByNameLoader extends ByNameLoader<NotificationGroup> {
    public NotificationGroupByNameLoader() {
        super(new NotificationGroupTable());
    }

    @Override
    protected void populateObject(Session session, NotificationGroup group) {
        NotificationGroupPopulator populator = new NotificationGroupPopulator();
        populator.setSession(session);
        populator.populate(group);
    }
}
