/*
 * Monitor whose check does nothing, leaving state and message as inherited.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;

public class DummyExternalMonitor extends MonitorWithMonitorVariables {

	@Override
	protected void monitor() throws Exception {
	}
}
