/*
 * Loads every action permission row as a list. It builds an InstanceListLoader over
 * ActionPermissionMetaData, binds it to the caller's session and runs it.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class ActionPermissionListLoader extends Loader<List<ActionPermission>> {

    @Override
    public List<ActionPermission> load(Session session) {
        // A new loader is built on each call, so the instance keeps no state between loads.
        InstanceListLoader<ActionPermission>  loader = new InstanceListLoader<>(new ActionPermissionMetaData());
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

}
