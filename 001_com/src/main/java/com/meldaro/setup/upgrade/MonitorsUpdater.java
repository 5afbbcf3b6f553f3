/*
 * Loads monitor definitions from the xml folder under sourceRoot. Subclasses choose the files
 * through shouldAddFile, the chosen paths are sorted case-insensitively, and each one is handed in
 * turn to an ERDCLoader on the install session. getBaseFromClassToRun relies on the session field
 * that install sets first.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseByClassToRunLoader;
import com.meldaro.uptime.base.erdcloader.ERDCLoader;
import com.meldaro.uptime.database.Session;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class MonitorsUpdater extends Installer {
    private Session session;
    
    private void loadERDC(String xmlPath) {
        ERDCLoader loader = new ERDCLoader(xmlPath);
        loader.setSession(this.session);
        loader.launchErdcLoading();
    }

    @Override
    public void install(Session session) throws Exception {
        this.session = session;

        File xmlDir = new File(sourceRoot,"xml");
        // listFiles returns null when the folder is missing or unreadable, and the loop below then
        // throws a NullPointerException.
        File[] contents = xmlDir.listFiles();

        List<String> paths = new ArrayList<String>();
        for (File xmlFile : contents) {
            if (this.shouldAddFile(xmlFile)) {
                paths.add(xmlFile.getPath());
            }
        }
        // Lower-casing both paths sorts, for example, B.xml after a.xml, giving a fixed load order
        // whatever order listFiles returns.
        Collections.sort(paths, new Comparator<String>() {

            @Override
            public int compare(String path1, String path2) {
                return path1.toLowerCase().compareTo(path2.toLowerCase());

            }

        });

        for (String xmlPath : paths) {
            loadERDC(xmlPath);
        }
    }

    protected abstract boolean shouldAddFile(File xmlPath);

    protected ErdcBase getBaseFromClassToRun(String classToRun) {
        ErdcBaseByClassToRunLoader loader = new ErdcBaseByClassToRunLoader();
        loader.setClassToRun(classToRun);
        return loader.load(this.session);
    }
}
