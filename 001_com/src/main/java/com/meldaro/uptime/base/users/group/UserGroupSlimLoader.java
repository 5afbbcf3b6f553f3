/*
 * Reads user group rows through UserGroupMetaData, so only id, name and description are read.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.database.InstanceLoader;

public class UserGroupSlimLoader extends InstanceLoader<UserGroup> {

    public UserGroupSlimLoader() {
        super(new UserGroupMetaData());
    }
}
