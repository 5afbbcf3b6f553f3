/*
 * Runs a subclass's installers in array order. It gives each one the shared source root and the
 * database type from the startup configuration, then calls its install with the same session.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.database.Session;

import java.io.File;

public abstract class Update extends Installer {

    protected abstract Installer[] getInstallers();

    @Override
    public void install(Session session) throws Exception {
        StartupConfig config = Uptime.getStartupConfig();
        
        // When no root has been set, it defaults to the working directory. The value is stored in
        // the field, so later runs reuse it.
        if (sourceRoot == null) {
            sourceRoot = new File(".");
        }
        for (Installer install: getInstallers()) {
            install.setSourceRoot(sourceRoot);
            // The type is read from the startup configuration for every installer, so all steps
            // are given the same database type.
            install.setDatabaseType(config.getConnectionDefinition().getDatabaseType());
            install.install(session);
        }
    }     
}
