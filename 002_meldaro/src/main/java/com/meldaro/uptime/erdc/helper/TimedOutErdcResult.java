/*
 * Critical result for an unfinished run, e.g. 120000 gives "ERDC timed out after 120000ms" and
 * timer=120000.
 */
package com.meldaro.uptime.erdc.helper;

import com.meldaro.uptime.erdc.ErdcTransientState;

public class TimedOutErdcResult extends MonitorVariablesErdcResult {

	public TimedOutErdcResult(long erdcTimeout) {
		super(ErdcTransientState.CRIT, "ERDC timed out after " + erdcTimeout + "ms");		
		addVariable("timer", erdcTimeout);
	}

}
