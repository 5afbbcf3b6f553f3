/*
 * Creates the default NotifySysAdmins group containing the admin and sample users. It then passes
 * the group's id, read after the save, to the license configuration property saver. The group must
 * therefore be saved first.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.users.NotificationGroup;
import com.meldaro.uptime.base.users.UserByUsernameLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VsyncLicenseConfigurationPropertySaver;

public class NotificationGroupInstaller extends Installer {

    @Override
    public void install(Session session) {
        NotificationGroup defaultGroup = saveDefaultNotificationGroup(session);
        saveVsyncLicenseConfigurationDefault(defaultGroup, session);
    }

    private NotificationGroup saveDefaultNotificationGroup(Session session) {
        final NotificationGroup defaultGroup = new NotificationGroup();
        defaultGroup.setName("NotifySysAdmins");
        defaultGroup.setDescription("Notify the system administrator(s)");
        // One loader serves both lookups, with only the username changed between executes.
        final UserByUsernameLoader loader = new UserByUsernameLoader();
        loader.setConnectorFromSession(session);
        loader.setUsername("admin");
        defaultGroup.addUser(loader.execute());
        loader.setUsername("sample");
        defaultGroup.addUser(loader.execute());
        // Saving through NotificationGroupSaverDeleter also writes a membership row for each
        // loaded user. Its distribution list ids start empty, so none are written.
        final NotificationGroupSaverDeleter saver = new NotificationGroupSaverDeleter();
        saver.setSession(session);
        saver.save(defaultGroup);
        return defaultGroup;
    }

    private void saveVsyncLicenseConfigurationDefault(NotificationGroup defaultGroup,
                                                      Session session) {
        final VsyncLicenseConfigurationPropertySaver saver =
                new VsyncLicenseConfigurationPropertySaver();
        saver.save(defaultGroup.getId(), session);
    }
}
