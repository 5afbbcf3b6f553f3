/*
 * Adds five named arguments, with fixed ids 16 to 20, to one action, unless an argument named
 * connectionType can already be loaded. Each argument is built with its name and the action id,
 * given its id, and saved through the action argument saver.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.notification.ActionArgument;
import com.meldaro.uptime.base.notification.ActionArgumentByNameLoader;
import com.meldaro.uptime.base.notification.ActionArgumentSaver;
import com.meldaro.uptime.database.Session;

public class CreateWmiActionProfileSettings extends Installer {
    private Session session;
    /**
     * Every argument created here is saved under this action id.
     */
    private final Long WindowsActionId = 3L;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        // Only connectionType is checked, so if it exists none of the five arguments are written,
        // even when some of the others are missing.
        if (shouldUpgrade()) {
            saveWindowsArgument("connectionType", 16);
            saveWindowsArgument("wmi-host", 17);
            saveWindowsArgument("wmi-domain", 18);
            saveWindowsArgument("wmi-username", 19);
            saveWindowsArgument("wmi-password", 20);
        }
    }

    private void saveWindowsArgument(String name, Integer argumentId) {
        ActionArgument winArgument = new ActionArgument(name, this.WindowsActionId);
        // The id is set by hand rather than left to the database, so each name always gets the
        // same id.
        winArgument.setId(argumentId.longValue());
        saveArgument(winArgument);
    }

    private void saveArgument(ActionArgument actionArgument) {
        ActionArgumentSaver argumentSaver = new ActionArgumentSaver();
        argumentSaver.setActionArgument(actionArgument);
        argumentSaver.save(this.session);
    }


    private boolean shouldUpgrade() {
        ActionArgumentByNameLoader loader = new ActionArgumentByNameLoader();
        loader.setName("connectionType");
        return loader.load(this.session) == null;
    }


}
