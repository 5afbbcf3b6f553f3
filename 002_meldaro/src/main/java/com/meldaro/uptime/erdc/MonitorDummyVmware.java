/*
 * The monitor() method is empty, so it sets no state, message or variables itself.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;

public class MonitorDummyVmware extends MonitorWithMonitorVariables {

    @Override
    protected void monitor() throws Exception {

    }
}
