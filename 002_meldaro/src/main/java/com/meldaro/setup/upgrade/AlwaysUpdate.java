/*
 * Supplies the fixed list of installers for the update applied on every run.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.install.NavMenuInstaller;
import com.meldaro.setup.install.ToolTipInstaller;

/**
 * The update that is applied to every installation, every time.
 */
public class AlwaysUpdate extends Update {

    /**
     * The order is SchemaUpdater, TableIndexUpdater, ToolTipInstaller, NavMenuInstaller. The array
     * is built once per instance, and every call returns that same array.
     */
    private final Installer[] installers = new Installer[] { new SchemaUpdater(),
                                                            new TableIndexUpdater(),
                                                            new ToolTipInstaller(),
                                                            new NavMenuInstaller() };

    @Override
    protected Installer[] getInstallers () {
        return installers;
    }
}
