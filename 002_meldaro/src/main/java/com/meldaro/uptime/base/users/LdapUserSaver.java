package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class LdapUserSaver extends Saver {
    private User user;
    private final UserSlimSaver slimSaver = new UserSlimSaver();
    private final UserSaver saver = new UserSaver();

    /**
     * Inserts or updates a ldap user.
     * New users are saved in full; existing users are saved with the slim saver.
     * @param session database session.
     */
    @Override
    public void save(Session session) {
        // A user with no id is new and gets the full save; otherwise only the slim save runs.
        UserSaver saver = getSaver(user);
        saver.setUser(user);
        saver.save(session);
    }

    /**
     * UserSlimSaver is returned where a UserSaver is expected, so it must extend UserSaver.
     */
    private UserSaver getSaver(User user) {
        if (isNew(user)) {
            return saver;
        }
        return slimSaver;
    }

    private boolean isNew(User user) {
        return user.getId() == null;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
