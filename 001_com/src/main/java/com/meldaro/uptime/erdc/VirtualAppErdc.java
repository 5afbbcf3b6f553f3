/*
 * Virtual app ERDC: discovery returns a fixed type, run does nothing, and monitor only sets the
 * message to the hostname.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;

public class VirtualAppErdc extends PlatformERDC {

	public void run() {
	}

	public String discovery(Parameters parms) {
		return "Virtual App";
	}

	protected void monitor() {
		setMessage(parameters.getHostname());
	}
}
