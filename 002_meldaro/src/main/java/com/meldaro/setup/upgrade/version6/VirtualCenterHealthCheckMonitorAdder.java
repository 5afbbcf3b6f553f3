/*
 * Supplies the ERDC base name and XML file name that the MonitorAdder base uses to add the Virtual
 * Center health check monitor.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.upgrade.MonitorAdder;

public class VirtualCenterHealthCheckMonitorAdder extends MonitorAdder {

    @Override
    protected String getErdcBaseName() {
        return "Virtual Center Health Check Monitor";
    }

    @Override
    protected String getMonitorXmlFilename() {
        return "VirtualCenterHealthCheckMonitor.xml";
    }
}
