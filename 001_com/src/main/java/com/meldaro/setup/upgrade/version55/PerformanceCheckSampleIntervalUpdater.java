/*
 * Sets the stored default of three interval parameters of the Performance Check monitor to 15,
 * using one default updater bound to that monitor name.
 */
package com.meldaro.setup.upgrade.version55;

import com.meldaro.setup.install.ErdcParameterDefaultUpdater;
import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.Session;

public class PerformanceCheckSampleIntervalUpdater extends Installer {

    @Override
    public void install(Session session) throws Exception {
        ErdcParameterDefaultUpdater updater = new ErdcParameterDefaultUpdater(session, "Performance Check");
        // One shared value keeps all three intervals equal.
        String newDefaultValue = "15";
        updater.updateDefaultValue("cpuvalueinterval", newDefaultValue);
        updater.updateDefaultValue("processinterval", newDefaultValue);
        updater.updateDefaultValue("retransmitsinterval", newDefaultValue);
    }
}
