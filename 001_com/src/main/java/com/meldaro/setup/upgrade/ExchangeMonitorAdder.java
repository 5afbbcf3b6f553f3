/*
 * Selects MonitorExchange.xml for loading only when no monitor base uses the Exchange class-to-run
 * value yet, and skips every other file.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;

import java.io.File;

public class ExchangeMonitorAdder extends MonitorsUpdater {

    @Override
    protected boolean shouldAddFile(File monitor) {
        if (monitor.getPath().endsWith("MonitorExchange.xml")) {
            ErdcBase base = getBaseFromClassToRun("com.meldaro.uptime.erdc.MonitorExchange");

            if (base == null) {
                return true;
            }
        }

        return false;
    }

}
