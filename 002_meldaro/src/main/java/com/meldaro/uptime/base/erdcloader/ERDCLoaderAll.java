/*
 * Installer step that loads every .xml file in the xml directory under sourceRoot, in a fixed
 * order, through ERDCLoader with the installer's session.
 */
package com.meldaro.uptime.base.erdcloader;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.Session;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ERDCLoaderAll extends Installer {

    public static void main(String[] args) throws Exception {
        ERDCLoaderAll erdcLoader = new ERDCLoaderAll();
        erdcLoader.install();
    }

    private static void loadERDC(String xmlPath, Session session) throws Exception {
        String[] args = new String[]{"-x", xmlPath};
        ERDCLoader.main(args, session);
    }

    @Override
    public void install(Session session) throws Exception {
        File xmlDir = new File(sourceRoot, "xml");
        // listFiles returns null when the xml directory is missing or not readable, and the loop
        // below then throws NullPointerException.
        File[] contents = xmlDir.listFiles();

        List<String> paths = new ArrayList<String>();
        for (File xmlFile : contents) {
            paths.add(xmlFile.getPath());
        }

        // A case-insensitive sort on the full path gives a stable load order, e.g. a.xml loads
        // before B.xml.
        Collections.sort(paths, new Comparator<String>() {

            @Override
            public int compare(String path1, String path2) {
                return path1.toLowerCase().compareTo(path2.toLowerCase());
            }
        });

        for (String xmlPath : paths) {
            // The suffix check is case-sensitive, so a file ending in .XML is skipped.
            if (xmlPath.endsWith(".xml")) {
                loadERDC(xmlPath, session);
            }
        }
    }
}
