/*
 * Supplies the erdc base name ESX Server Power State and the file name MonitorHostPowerState.xml
 * to the inherited monitor-adding installer.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.upgrade.MonitorAdder;

public class HostSystemPowerStateMonitorAdder extends MonitorAdder {
    @Override
    protected String getErdcBaseName() {
        return "ESX Server Power State";
    }

    @Override
    protected String getMonitorXmlFilename() {
        return "MonitorHostPowerState.xml";
    }
}
