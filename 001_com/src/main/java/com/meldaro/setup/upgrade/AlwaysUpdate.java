/*
 * Supplies the Update base class with installers for schema, table indexes, tooltips and the
 * navigation menu.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.install.NavMenuInstaller;
import com.meldaro.setup.install.ToolTipInstaller;

public class AlwaysUpdate extends Update {
	/**
	 * Built once per instance; every call returns this same array.
	 */
	private Installer[] installers = {new SchemaUpdater(), new TableIndexUpdater(), new ToolTipInstaller(), new NavMenuInstaller()};
    
    @Override
    protected Installer[] getInstallers(){
        return installers;
    }
}
