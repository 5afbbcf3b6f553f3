/*
 * Service pack 3 upgrade for version 5.3 whose only installer adds the retained-data flag
 * parameter to the custom monitor.
 */
package com.meldaro.setup.upgrade.version53.sp3;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.Update;

public class ToVersion53ServicePack3 extends Update {
    private Installer[] installers = new Installer[]{
            new CustomMonitorLastRunParameterAdder(),
    };

    @Override
    protected Installer[] getInstallers() {
        return installers;
    }
}
