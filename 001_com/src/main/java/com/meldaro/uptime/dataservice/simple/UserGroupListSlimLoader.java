/*
 * Loads the user group list through the generic instance list loader, reusing the caller's session
 * connection so the query runs on that session.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.users.group.UserGroup;
import com.meldaro.uptime.base.users.group.UserGroupMetaData;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class UserGroupListSlimLoader extends Loader<List<UserGroup>> {

    @Override
    public List<UserGroup> load(Session session) {
        InstanceListLoader<UserGroup> listLoader = new InstanceListLoader<UserGroup>(new UserGroupMetaData());
        listLoader.setConnectorFromSession(session);
        return listLoader.execute();
    }
}
