/*
 * Gives MonitorAdder the VM Instance Power State base name and the XML file that monitor is added
 * from.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.upgrade.MonitorAdder;

public class VirtualMachinePowerStateMonitorAdder extends MonitorAdder {

    @Override
    protected String getErdcBaseName() {
        return "VM Instance Power State";
    }

    @Override
    protected String getMonitorXmlFilename() {
        return "MonitorVirtualMachinePowerState.xml";
    }

}
