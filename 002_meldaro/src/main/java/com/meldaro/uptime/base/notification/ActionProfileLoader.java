/*
 * Loads one action profile by id and then completes it with ActionProfilePopulator, both on the
 * caller's session; setId must be called before load.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.ActionProfilePopulator;

public class ActionProfileLoader extends Loader<ActionProfile> {

    private Long id;

    @Override
    public ActionProfile load(Session session) {
        InstanceLoader<ActionProfile> loader = new InstanceLoader<ActionProfile>(new ActionProfileTable());
        loader.setConnectorFromSession(session);
        loader.setId(id);
        ActionProfile actionProfile = loader.execute();
        ActionProfilePopulator populator = new ActionProfilePopulator();
        populator.setSession(session);
        populator.populate(actionProfile);
        return actionProfile;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
