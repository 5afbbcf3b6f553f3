/*
 * Lets the inherited monitors updater add WmiErdc.xml only while no ERDC base runs the ERDCwmi
 * class; every other XML file is refused.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.upgrade.MonitorsUpdater;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;

import java.io.File;

public class WmiErdcAdder extends MonitorsUpdater {

	@Override
    protected boolean shouldAddFile(File xmlFile) {
        if (xmlFile.getPath().endsWith("WmiErdc.xml")) {
            ErdcBase base = getBaseFromClassToRun("com.meldaro.uptime.erdc.ERDCwmi");
            return base == null;
        }
        return false;
    }

}
