/*
 * Points the vSync license configuration at the NotifySysAdmins notification group. It loads that
 * group by name and, if it exists, runs the license property deleter and then saves a new property
 * holding the group's id. If no such group is found, it returns before deleting, so the stored
 * configuration is left unchanged.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.users.NotificationGroup;
import com.meldaro.uptime.base.users.NotificationGroupByNameLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VsyncLicenseConfigurationPropertyDeleter;
import com.meldaro.uptime.vmware.VsyncLicenseConfigurationPropertySaver;

public class VsyncLicenseNotificationGroupConfigurationInstaller extends Installer {

    @Override
    public void install(Session session) throws Exception {
        NotificationGroup notifySysAdminsGroup = getNotifySysAdminsGroup(session);
        if (notifySysAdminsGroup == null) {
            return;
        }
        // The delete runs before the save, so the new entry is written only after any earlier one
        // is removed.
        deleteEntry(session);
        saveNewEntry(notifySysAdminsGroup.getId(), session);
    }

    private NotificationGroup getNotifySysAdminsGroup(Session session) {
         NotificationGroupByNameLoader loader =  new NotificationGroupByNameLoader();
         loader.setName("NotifySysAdmins");
        NotificationGroup defaultNotificationGroup = loader.load(session);
        return defaultNotificationGroup;
    }

    private void saveNewEntry(Long notificationGroupId, Session session) {
        VsyncLicenseConfigurationPropertySaver saver = new VsyncLicenseConfigurationPropertySaver();
        saver.save(notificationGroupId, session);
    }

    private void deleteEntry(Session session) {
        VsyncLicenseConfigurationPropertyDeleter deleter = new VsyncLicenseConfigurationPropertyDeleter();
        deleter.delete(session);
    }
}
