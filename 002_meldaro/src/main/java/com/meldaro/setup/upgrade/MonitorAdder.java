/*
 * Installs a monitor definition from an XML file during setup, unless a base with the subclass's
 * name already exists. install first looks the base up by name and returns early on a match.
 * Otherwise it scans the xml directory under sourceRoot for the first file whose path ends with
 * the subclass's filename, and hands that path to an ERDCLoader bound to the same session.
 * Subclasses supply only the filename and the base name.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdcloader.ERDCLoader;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.database.Session;

import java.io.File;

abstract public class MonitorAdder extends Installer {

    @Override
    public void install(Session session) throws Exception {
        // Returning here keeps a rerun from loading the same definition a second time.
        if (erdcBaseInstalled(session)) {
            return;
        }
        File xmlFile = getXmlFile();
        // When no file matches, nothing is installed and no error is raised.
        if (xmlFile != null) {
            installErdc(xmlFile, session);
        }
    }

    abstract protected String getMonitorXmlFilename();

    abstract protected String getErdcBaseName();

    private File getXmlFile() {
        String monitorXmlFilename = getMonitorXmlFilename();
        for (File xmlFile : getAllXmlFiles()) {
            if (match(xmlFile, monitorXmlFilename)) {
                return xmlFile;
            }
        }
        return null;
    }

    private boolean match(File xmlFile, String monitorXmlFilename) {
        // The match is a suffix test on the whole path, so "foo.xml" also matches "barfoo.xml".
        // The first match in the array returned by listFiles wins.
        return xmlFile.getPath().endsWith(monitorXmlFilename);
    }

    private File[] getAllXmlFiles() {
        File xmlDir = new File(sourceRoot, "xml");
        return xmlDir.listFiles();
    }

    private void installErdc(File xmlFile, Session session) {
        String xmlPath = xmlFile.getPath();
        ERDCLoader loader = new ERDCLoader(xmlPath);
        loader.setSession(session);
        loader.launchErdcLoading();
    }

    private boolean erdcBaseInstalled(Session session) {
        return getErdcBase(session) != null;
    }

    private ErdcBase getErdcBase(Session session) {
        ErdcBaseByNameLoader loader = new ErdcBaseByNameLoader();
        loader.setName(getErdcBaseName());
        return loader.load(session);
    }
}
