/*
 * Replaces the stored navigation menu with entries parsed from scripts/navmenu.txt under the
 * source root. The menu table is emptied first. Each parsed element is then saved in parse order
 * by one reused saver.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.AllRecordsDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.guisupport.navmenu.NavMenuElement;
import com.meldaro.uptime.guisupport.navmenu.NavMenuParser;
import com.meldaro.uptime.guisupport.navmenu.NavMenuTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class NavMenuInstaller extends Installer {

    public static void main(String[] args) {
        // Logging is reloaded before the standalone run starts.
        Uptime.reloadLogging();
        final NavMenuInstaller installer = new NavMenuInstaller();
        installer.install();
    }

    private void clearCurrentNavMenu(Session session) {
        final AllRecordsDeleter deleter = new AllRecordsDeleter(new NavMenuTable());
        deleter.setConnectorFromSession(session);
        deleter.execute();
    }

    @Override
    public void install(Session session) {
        // Clearing happens before the file is opened, so the table is emptied even when the file
        // then cannot be read. Read errors are logged, and install returns normally.
        clearCurrentNavMenu(session);
        if (sourceRoot == null) {
            sourceRoot = new File(".");
        }
        final File navFile = new File(sourceRoot, "scripts/navmenu.txt");
        try {
            final BufferedReader reader = new BufferedReader(
                    new FileReader(navFile));
            final NavMenuParser parser = new NavMenuParser();
            parser.setReader(reader);
            final List<NavMenuElement> navElements = parser.parse();
            final InstanceSaver<NavMenuElement> saver =
                    new InstanceSaver<NavMenuElement>(new NavMenuTable());
            saver.setConnectorFromSession(session);
            // The saver is bound once to the menu table and given a new element before each
            // execute.
            for (NavMenuElement element : navElements) {
                saver.setObjectToSave(element);
                saver.execute();
            }
        } catch (IOException e) {
            StackLogger.error(this, e, "Error updating navmenu");
        }
    }
}
