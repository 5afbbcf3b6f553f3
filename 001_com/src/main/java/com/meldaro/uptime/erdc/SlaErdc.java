/*
 * Application-type ERDC that overrides parameter setup and run with empty bodies, so neither does
 * any work here.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;

import org.apache.log4j.Logger;

public class SlaErdc extends PlatformERDC {
	public static Logger logger = Logger.getLogger(SlaErdc.class);

	@Override
	public void setParameters(Parameters parms, Long erdcId) {}

	public String discovery(Parameters parms) {
		return "Application";
	}

	public void run() {}

}
