/*
 * Finds a notification group by name through ByNameLoader's lookup, then fills in its related
 * members with NotificationGroupPopulator using the same session.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.Session;

public class NotificationGroupByNameLoader extends ByNameLoader<NotificationGroup> {

    public NotificationGroupByNameLoader() {
        super(new NotificationGroupMetaData());
    }
    @Override
    protected void populateObject(Session session, NotificationGroup group) {
        NotificationGroupPopulator populator = new NotificationGroupPopulator();
        populator.setSession(session);
        populator.populate(group);
        
    }

}
