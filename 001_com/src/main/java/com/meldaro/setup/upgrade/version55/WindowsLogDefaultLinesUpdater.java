/*
 * Changes the stored default of the lines parameter of the Windows Event Log Scanner monitor to
 * 1000, through a default updater bound to that monitor name.
 */
package com.meldaro.setup.upgrade.version55;

import com.meldaro.setup.install.ErdcParameterDefaultUpdater;
import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.Session;

public class WindowsLogDefaultLinesUpdater extends Installer {

    @Override
    public void install(Session session) throws Exception {
        ErdcParameterDefaultUpdater updater = new ErdcParameterDefaultUpdater(session, "Windows Event Log Scanner");
        updater.updateDefaultValue("lines", "1000");
    }
}
