/*
 * Loads one notification group by id in two steps. A slim load reads the group's own row, and a
 * populator then fills in its related data within the same session. setId must be called before
 * load.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class NotificationGroupLoader extends Loader<NotificationGroup>{

    private Long id;
    
    @Override
    public NotificationGroup load(Session session) {
        InstanceLoader<NotificationGroup> slimLoader = new InstanceLoader<>(new NotificationGroupMetaData());
        slimLoader.setConnectorFromSession(session);
        slimLoader.setId(id);
        NotificationGroup group = slimLoader.execute();
        // The populator fills in whatever the slim load left out; it uses the same session, so
        // both steps share one connection source.
        populateGroup(session, group);
        return group;
    }

    private void populateGroup(Session session, NotificationGroup slimGroup) {
        NotificationGroupPopulator populator = new NotificationGroupPopulator();
        populator.setSession(session);
        populator.populate(slimGroup);
    }

    public void setId(Long id) {
        this.id = id;
    }

}
