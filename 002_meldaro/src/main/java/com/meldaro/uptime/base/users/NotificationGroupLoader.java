/*
 * Loads one notification group by primary key with a plain instance loader. It then fills in the
 * group's users and distribution lists through NotificationGroupPopulator, using the same session
 * for every query.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class NotificationGroupLoader extends Loader<NotificationGroup> {

    /**
     * Boxed id, passed to the instance loader unchanged; set it with setId before calling load.
     */
    private Long id;

    @Override
    public NotificationGroup load(Session session){
        InstanceLoader<NotificationGroup> slimLoader = new InstanceLoader<NotificationGroup>(new NotificationGroupTable());
        slimLoader.setConnectorFromSession(session);
        slimLoader.setId(id);
        NotificationGroup group = slimLoader.execute();
        // An id with no matching row yields null, which is returned without populating.
        if (group != null) {
            populateGroup(session, group);
        }
        return group;
        
    }

    /**
     * Mutates the passed group in place and returns nothing; the populator gets the caller's
     * session rather than opening its own.
     */
    private void populateGroup(Session session, NotificationGroup slimGroup) {
        NotificationGroupPopulator populator = new NotificationGroupPopulator();
        populator.setSession(session);
        populator.populate(slimGroup);
    }

    public void setId(Long id) {
        this.id = id;
    }

}
