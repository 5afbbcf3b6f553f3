/*
 * Names the VirtualCenterErdc base and its XML file for the MonitorAdder base to add.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.upgrade.MonitorAdder;

public class VirtualCenterMonitorAdder extends MonitorAdder {
    @Override
    protected String getErdcBaseName() {
        return "VirtualCenterErdc";
    }

    @Override
    protected String getMonitorXmlFilename() {
        return "VirtualCenterErdc.xml";
    }
}
