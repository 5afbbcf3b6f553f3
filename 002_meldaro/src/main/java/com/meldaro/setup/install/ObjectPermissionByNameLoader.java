/*
 * Binds the generic ByNameLoader to ObjectPermission records by handing a new
 * ObjectPermissionTable to its constructor, and adds no behavior of its own.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.users.ObjectPermission;
import com.meldaro.uptime.base.users.ObjectPermissionTable;
import com.meldaro.uptime.database.ByNameLoader;

public class ObjectPermissionByNameLoader extends ByNameLoader<ObjectPermission> {

    public ObjectPermissionByNameLoader() {
        super(new ObjectPermissionTable());
    }
    
}
