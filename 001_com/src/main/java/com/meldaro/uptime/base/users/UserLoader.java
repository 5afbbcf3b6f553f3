/*
 * Loads a single User row described by UserMetaData.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.InstanceLoader;

public class UserLoader extends InstanceLoader<User> {

    public UserLoader() {
        super(new UserMetaData());
    }
}
