/*
 * Contract for a monitor run over WMI or an agent: configure it with setMonitorErdcParameters,
 * call monitor, then read its state, message and variables.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;

import java.util.Collection;

public interface WmiOrAgentMonitor {
	
	public ErdcTransientState getState();
	
	public String getMessage();
	
	public Collection<MonitorVariable> getVariables();
	
	public void monitor();

	public void setMonitorErdcParameters(CommonMonitorParameters commonMonitorParameters);
}
