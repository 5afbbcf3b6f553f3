/*
 * Decides which monitor definition files its MonitorsUpdater base adds. A candidate qualifies only
 * if its path ends with one of four XML names and no ERDC base exists yet for the class paired
 * with that name. The constructor fills the file-to-class map, and shouldAddFile walks that map
 * for each candidate.
 */
package com.meldaro.setup.upgrade.version53.oldinstalls;

import com.meldaro.setup.upgrade.MonitorsUpdater;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EsxAndLparErdcAdder extends MonitorsUpdater {
    /**
     * Keyed by XML file name, with the class name used to look up an existing base as the value; a
     * repeated file name would overwrite the earlier class.
     */
    private Map<String, String> erdcsToAdd = new HashMap<String, String>();

    public EsxAndLparErdcAdder() {
        erdcToAdd("Esx3Erdc.xml", "com.meldaro.uptime.erdc.esx3.Esx3Erdc");
        erdcToAdd("MonitorEsx3PerformanceCheck.xml", "com.meldaro.uptime.erdc.MonitorEsx3PerformanceCheck");
        erdcToAdd("LparVioServerErdc.xml", "com.meldaro.uptime.erdc.lpar.LparVioServerErdc");
        erdcToAdd("LparHmcServerErdc.xml", "com.meldaro.uptime.erdc.lpar.LparHmcServerErdc");
    }

    private void erdcToAdd(String fileName, String classToRun) {
        this.erdcsToAdd.put(fileName, classToRun);
    }

    @Override
    protected boolean shouldAddFile(File candidate) {
        Set<Map.Entry<String, String>> erdcs = erdcsToAdd.entrySet();
        for (Map.Entry<String, String> definition : erdcs) {
            String xmlFile = definition.getKey();
            // This is a suffix match, so a path such as "conf/Esx3Erdc.xml" matches the name
            // "Esx3Erdc.xml".
            if (isFileToConsider(candidate, xmlFile)) {
                String classToRun = definition.getValue();
                if (needToAddBase(classToRun)) {
                    return true;
                }
            }
        }
        // Reached when no listed name matched, or when every matching class already has a base.
        return false;
    }

    private boolean needToAddBase(String classToRun) {
        ErdcBase base = getBaseFromClassToRun(classToRun);
        // A null base means none is installed for that class yet, so the file is wanted.
        return base == null;
    }

    private boolean isFileToConsider(File candidate, String validXml) {
        String path = candidate.getPath();
        return path.endsWith(validXml);
    }
}
