/*
 * Loads every row of the object_permission table as ObjectPermission objects, using an instance
 * list loader bound to the caller's session connection.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class ObjectPermissionListLoader extends Loader<List<ObjectPermission>> {

    public List<ObjectPermission> load(Session session) {
        InstanceListLoader<ObjectPermission> loader = new InstanceListLoader<ObjectPermission>(new ObjectPermissionMetaData());
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

}
