/*
 * Gives every user without a landing page the default MyPortal page. All users are loaded with the
 * slim list loader, and each one whose landing page is null or empty is updated and saved on its
 * own.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserListSlimLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.List;

/**
 * If a user's landing page is not set, we'll set it now.
 */
public class UserLandingPageUpgrader extends Installer {

    @Override
    public void install(Session session) throws Exception {
        List<User> users = getAllUsers(session);

        for (User user : users) {
            // A value made only of spaces is not empty, so users with such a value keep it.
            if (user.getLandingPage() == null || user.getLandingPage().isEmpty()) {
                saveDefaultLandingPage(session, user);
            }
        }
    }

    private void saveDefaultLandingPage(Session session, User user) {
        user.setLandingPage("MyPortal");
        InstanceSaverCollection.save(user, session);
    }

    private List<User> getAllUsers(Session session) {
        UserListSlimLoader loader = new UserListSlimLoader();
        List<User> users = (List) loader.execute(session);
        return users;
    }

}
