/*
 * Saves only the user row and leaves group memberships untouched, by overriding save to skip
 * UserSaver's membership update.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.Session;

public class UserSlimSaver extends UserSaver {
    public void save(Session session) {
        saveUser(session);
    }
}
