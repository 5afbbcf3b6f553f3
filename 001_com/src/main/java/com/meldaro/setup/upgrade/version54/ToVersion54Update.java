/*
 * Upgrade to version 5.4 listing two installers: the complete 5.2 update, then the backfill of
 * entity ids on system configurations.
 */
package com.meldaro.setup.upgrade.version54;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.Update;
import com.meldaro.setup.upgrade.version511.ToVersion52Update;

public class ToVersion54Update extends Update {

    @Override
    protected Installer[] getInstallers() {
        return new Installer[]{
                new ToVersion52Update(),
                new EntityConfigurationEntityIdAdder(),
        };
    }
}
