/*
 * Replaces the stored navigation menu with the one described in scripts/navmenu.txt. Every
 * existing menu record is deleted, the file is parsed into menu elements, and each element is
 * saved through the given session. main runs the inherited install() with default settings.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.database.AllRecordsDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.guisupport.navmenu.NavMenuElement;
import com.meldaro.uptime.guisupport.navmenu.NavMenuElementMetaData;
import com.meldaro.uptime.guisupport.navmenu.NavMenuParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class NavMenuInstaller extends Installer {

    private Logger logger = LogManager.getLogger(NavMenuInstaller.class);

    public static void main(String[] args) {
        NavMenuInstaller installer = new NavMenuInstaller();
        installer.install();
    }

    private void clearCurrentNavMenu(Session session) {
        AllRecordsDeleter deleter
                = new AllRecordsDeleter(new NavMenuElementMetaData());
        deleter.setConnectorFromSession(session);
        deleter.execute();
    }

    @Override
    public void install(Session session) {
        // Existing records are removed first, so the saved elements do not sit beside old ones.
        this.clearCurrentNavMenu(session);
        // With no source root set, the path is resolved against the current working directory.
        if (this.sourceRoot == null) {
            this.sourceRoot = new File(".");
        }
        File navFile = new File(this.sourceRoot, "scripts/navmenu.txt");
        try {
            BufferedReader reader = new BufferedReader(new FileReader(navFile));

            NavMenuParser parser = new NavMenuParser();
            parser.setReader(reader);
            List<NavMenuElement> navElements = parser.parse();

            InstanceSaver<NavMenuElement> saver =
                    new InstanceSaver<NavMenuElement>(new NavMenuElementMetaData());
            saver.setConnectorFromSession(session);
            // One saver is reused, with the object swapped before each execute, so elements are
            // saved in the order the parser returns them.
            for (NavMenuElement element : navElements) {
                saver.setObjectToSave(element);
                saver.execute();
            }
        } catch (IOException e) {
            logger.error("Error updating navmenu", e);
        }
    }
}
