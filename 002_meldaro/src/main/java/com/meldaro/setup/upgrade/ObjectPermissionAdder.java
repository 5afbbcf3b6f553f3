/*
 * Creates a named object permission with a display name when none with that name exists.
 * Subclasses supply the two names, and install passes them to a lookup by name. Only on a miss
 * does it build a new ObjectPermission and write it through an InstanceSaver bound to the object
 * permission table and the session's connector.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.install.ObjectPermissionByNameLoader;
import com.meldaro.uptime.base.users.ObjectPermission;
import com.meldaro.uptime.base.users.ObjectPermissionTable;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

abstract public class ObjectPermissionAdder extends Installer {

    @Override
    public void install(Session session) throws Exception {
        addObjectPermission(getPermissionName(), getFriendlyName(), session);
    }

    abstract protected String getFriendlyName();

    abstract protected String getPermissionName();

    private void addObjectPermission(String permissionName, String friendlyName, Session session) {
        ObjectPermissionByNameLoader objectPermissionLoader = new ObjectPermissionByNameLoader();
        objectPermissionLoader.setName(permissionName);
        ObjectPermission existing = objectPermissionLoader.load(session);
        // An existing permission is left as it is, even if its friendly name differs, so repeated
        // runs create no duplicates.
        if (existing == null) {
            ObjectPermission permission = new ObjectPermission();
            permission.setName(permissionName);
            permission.setFriendlyName(friendlyName);
            InstanceSaver<ObjectPermission> saver = new InstanceSaver<ObjectPermission>(new ObjectPermissionTable());
            saver.setConnectorFromSession(session);
            saver.setObjectToSave(permission);
            saver.execute();
        }
    }
}
