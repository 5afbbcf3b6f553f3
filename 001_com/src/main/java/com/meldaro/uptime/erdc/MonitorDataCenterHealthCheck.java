/*
 * Monitor subclass whose required monitor hook has an empty body.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.baseclass.Monitor;

public class MonitorDataCenterHealthCheck extends Monitor {
	protected void monitor() throws Exception {


	}
}
