/*
 * Selects one monitor definition file for MonitorsUpdater to add. A file is accepted only when its
 * path ends with the matching XML name and getBaseFromClassToRun finds no base for the matching
 * class; every other file is rejected.
 */
package com.meldaro.setup.upgrade.version511;

import com.meldaro.setup.upgrade.MonitorsUpdater;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;

import java.io.File;

public class Esx3AdvancedMontiorAdder extends MonitorsUpdater {

    @Override
    protected boolean shouldAddFile(File xmlFile) {
         if (xmlFile.getPath().endsWith("MonitorEsxAdvancedMetrics.xml")) {
            ErdcBase base = getBaseFromClassToRun("com.meldaro.uptime.erdc.MonitorEsxAdvancedMetrics");
            if (base == null) {
                return true;
            }
        }
        return false;
    }
}
