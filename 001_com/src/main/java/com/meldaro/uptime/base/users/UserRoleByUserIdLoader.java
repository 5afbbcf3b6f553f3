/*
 * Finds a user's role in two steps: it reads the user's row to get its role id, then loads that
 * role and its permissions through UserRoleLoader. Call setUserId first.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class UserRoleByUserIdLoader extends Loader<UserRole> {

    private Long userId;

    public UserRole load(Session session) {
        Long userRoleId = getUserRoleId(session);
        UserRoleLoader loader = new UserRoleLoader();
        loader.setId(userRoleId);
        return loader.load(session);
    }

    /**
     * Loads the full User row only to read userRoleId.
     */
    private Long getUserRoleId(Session session) {
        InstanceLoader<User> loader = new InstanceLoader<User>(new UserMetaData());
        loader.setConnectorFromSession(session);
        loader.setId(userId);
        User user = loader.execute();
        return user.getUserRoleId();
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
