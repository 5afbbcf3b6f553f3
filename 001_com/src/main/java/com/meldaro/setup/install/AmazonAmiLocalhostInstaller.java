/*
 * Runs the local host install for a Linux image from the command line, using the database type
 * from the loaded startup configuration and a fixed display name.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.StartupConfig;

public class AmazonAmiLocalhostInstaller extends LocalHostInstaller {

    public static void main(String[] args) {
        // Configuration is loaded before getStartupConfig is read below, and logging is set up
        // before the installer runs.
        Uptime.loadConfig();
        Uptime.initializeLogger();
        AmazonAmiLocalhostInstaller installer = new AmazonAmiLocalhostInstaller();
        installer.setLinux(true);
        StartupConfig config = Uptime.getStartupConfig();
        installer.setDatabaseType(config.getConnectionDefinition().getDatabaseType());
        installer.install();
    }

    /**
     * Always uses "up.time monitoring station" as the display name.
     */
    @Override
    protected String getDisplayNameFor(String defaultName) {
        return "up.time monitoring station";
    }
}
