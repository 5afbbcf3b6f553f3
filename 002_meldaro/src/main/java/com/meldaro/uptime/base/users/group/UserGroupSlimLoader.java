/*
 * Loads one user group row through the user_group table metadata, without its related objects.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.database.InstanceLoader;

public class UserGroupSlimLoader extends InstanceLoader<UserGroup> {

    public UserGroupSlimLoader() {
        super(new UserGroupTable());
    }
    
}
