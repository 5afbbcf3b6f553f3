/*
 * Saves or deletes the vSync license notification group setting according to the "action"
 * parameter. "save" removes any current entry, stores notification_group_id and answers "saved";
 * "delete" removes the entry and answers "deleted". The session is committed in a finally block,
 * so the commit runs even when the update throws.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VsyncLicenseConfigurationPropertyDeleter;
import com.meldaro.uptime.vmware.VsyncLicenseConfigurationPropertySaver;

import java.io.IOException;

public class VsyncLicenseNotificationConfigCommand extends BaseCommand {

    @Override
    public void execute() throws IOException {
        Session session = getSession();
        try {
            updateConfigEntry(session);
        } finally {
            commitSession();
        }
    }

    private void updateConfigEntry(Session session) throws IOException {
        // Any other or absent action changes nothing and sends no answer, although the session is
        // still committed.
        String action = params.get("action");
        if ("save".equals(action)) {
            saveNotificationGroupId(session);
            getCommunicator().answer("saved");
        } else if ("delete".equals(action)) {
            deleteEntry(session);
            getCommunicator().answer("deleted");
        }
    }

    private void saveNotificationGroupId(Session session) {
        deleteEntry(session); // delete the old entry if present
        saveNewEntry(session);
    }

    private void deleteEntry(Session session) {
        VsyncLicenseConfigurationPropertyDeleter deleter = new VsyncLicenseConfigurationPropertyDeleter();
        deleter.delete(session);
    }

    private void saveNewEntry(Session session) {
        // Read as a Long and passed to the saver without any check.
        Long notificationGroupId = params.getLong("notification_group_id");
        VsyncLicenseConfigurationPropertySaver saver = new VsyncLicenseConfigurationPropertySaver();
        saver.save(notificationGroupId, session);
    }
}
