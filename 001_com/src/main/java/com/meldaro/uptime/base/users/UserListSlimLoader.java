/*
 * Loads a list of User rows described by UserMetaData.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.InstanceListLoader;

public class UserListSlimLoader extends InstanceListLoader<User> {
    public UserListSlimLoader() {
        super(new UserMetaData());
    }
}
