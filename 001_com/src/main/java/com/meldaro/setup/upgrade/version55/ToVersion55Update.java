/*
 * Upgrade to version 5.5 listing two installers: one changes the Windows Event Log Scanner line
 * default, the other the Performance Check interval defaults.
 */
package com.meldaro.setup.upgrade.version55;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.Update;

public class ToVersion55Update extends Update {
    @Override
    protected Installer[] getInstallers() {
        return new Installer[]{
                new WindowsLogDefaultLinesUpdater(),
                new PerformanceCheckSampleIntervalUpdater(),
        };
    }
}
