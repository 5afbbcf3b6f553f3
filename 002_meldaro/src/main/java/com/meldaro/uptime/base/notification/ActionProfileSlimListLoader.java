/*
 * Loads every action profile row as plain mapped objects, without the populator pass that
 * ActionProfileLoader runs.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class ActionProfileSlimListLoader extends Loader<List<ActionProfile>> {

    @Override
    public List<ActionProfile> load(Session session) {
        ActionProfileTable metadata = new ActionProfileTable();
        InstanceListLoader<ActionProfile> loader = new InstanceListLoader<ActionProfile>(metadata);
        loader.setConnectorFromSession(session);
        return loader.execute();
    }
}
