/*
 * Loads an object permission by its name, using the generic by-name loader bound to object
 * permission metadata.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.users.ObjectPermission;
import com.meldaro.uptime.base.users.ObjectPermissionMetaData;
import com.meldaro.uptime.database.ByNameLoader;

public class ObjectPermissionByNameLoader extends ByNameLoader<ObjectPermission> {

    public ObjectPermissionByNameLoader() {
        super(new ObjectPermissionMetaData());
    }
}
