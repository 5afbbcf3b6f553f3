/*
 * Loads the action_permission rows as ActionPermission objects by running an InstanceListLoader
 * over ActionPermissionTable's mapping, using the connection from the given session.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class ActionPermissionListLoader extends Loader<List<ActionPermission>> {
    @Override
    public List<ActionPermission> load(Session session) {
        InstanceListLoader<ActionPermission> loader =
                new InstanceListLoader<ActionPermission>(new ActionPermissionTable());
        loader.setConnectorFromSession(session);
        return loader.execute();
    }
}
