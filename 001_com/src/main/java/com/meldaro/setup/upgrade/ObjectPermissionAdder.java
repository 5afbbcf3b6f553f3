/*
 * Creates an object permission when none with the subclass's permission name exists yet.
 * Subclasses supply the internal name and the friendly name. install looks the name up through
 * ObjectPermissionByNameLoader and, only on a miss, saves a new ObjectPermission carrying both
 * names through an InstanceSaver built with the permission metadata.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.install.ObjectPermissionByNameLoader;
import com.meldaro.uptime.base.users.ObjectPermission;
import com.meldaro.uptime.base.users.ObjectPermissionMetaData;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

public abstract class ObjectPermissionAdder extends Installer {

    @Override
    public void install(Session session) throws Exception {
        addObjectPermission(getPermissionName(), getFriendlyName(), session);
    }

    protected abstract String getFriendlyName();

    protected abstract String getPermissionName();

    private void addObjectPermission(String permissionName, String friendlyName, Session session) {
        ObjectPermissionByNameLoader objectPermissionLoader = new ObjectPermissionByNameLoader();
        objectPermissionLoader.setName(permissionName);
        ObjectPermission existing = objectPermissionLoader.load(session);
        // An existing permission is left as it is, so a changed friendly name is not written on a
        // rerun.
        if (existing == null) {
            ObjectPermission permission = new ObjectPermission();
            permission.setName(permissionName);
            permission.setFriendlyName(friendlyName);
            InstanceSaver<ObjectPermission> saver = new InstanceSaver<ObjectPermission>(new ObjectPermissionMetaData());
            saver.setConnectorFromSession(session);
            saver.setObjectToSave(permission);
            saver.execute();
        }
    }
}
