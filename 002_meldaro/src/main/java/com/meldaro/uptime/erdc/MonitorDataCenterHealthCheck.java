/*
 * The monitor() method is empty, so this monitor sets no state, message or variables of its own.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;

public class MonitorDataCenterHealthCheck extends MonitorWithMonitorVariables {

    @Override
    protected void monitor() throws Exception {
    }
}
