/*
 * Creates the default notification group for system administrators, with the users named "admin"
 * and "sample" as members, and stores it through NotificationGroupSaverDeleter.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.users.NotificationGroup;
import com.meldaro.uptime.base.users.UserByUsernameLoader;
import com.meldaro.uptime.database.Session;

public class NotificationGroupInstaller extends Installer {

    @Override
    public void install(Session session) {
        NotificationGroup defaultGroup = new NotificationGroup();
        defaultGroup.setName("NotifySysAdmins");
        defaultGroup.setDescription("Notify the system administrator(s)");

        UserByUsernameLoader loader = new UserByUsernameLoader();
        loader.setConnectorFromSession(session);
        loader.setUsername("admin");
        defaultGroup.addUser(loader.execute());
        // The same loader is reused; changing the username before the second execute loads the
        // second member.
        loader.setUsername("sample");
        defaultGroup.addUser(loader.execute());

        // No distribution list ids are set, so no distribution list memberships are written for
        // this group.
        NotificationGroupSaverDeleter saver = new NotificationGroupSaverDeleter();
        saver.setSession(session);
        saver.save(defaultGroup);
    }
}
