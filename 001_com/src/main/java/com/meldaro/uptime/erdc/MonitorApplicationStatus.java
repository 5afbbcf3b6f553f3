/*
 * Reports a named host's status as this monitor's state: the required hostname parameter is used
 * to load the host, and its status text becomes both the state and a matching message.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostByNameLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.Monitor;

/**
 * Application status monitor implementation.
 */
public class MonitorApplicationStatus extends Monitor {
	public MonitorApplicationStatus() {
		super();		
		// State stays UNKNOWN until monitor runs and overwrites it.
		setState(ErdcTransientState.UNKNOWN);		
	}

	public void setParameters(Parameters params, Long instanceId) {
		super.setParameters(params, instanceId);
		checkRequired("hostname");		
	}

	@Override
	protected void monitor() {
		UptimeHostByNameLoader loader = new UptimeHostByNameLoader();
		loader.setName(getHostname());
		UptimeHost app = loader.load();
				
		String status = app.getStatus();
		
		// The status text must equal an ErdcTransientState constant name, e.g. "WARN" becomes
		// ErdcTransientState.WARN; Enum.valueOf throws for any other text.
		setState(ErdcTransientState.valueOf(status));
		setMessage(getMessageForStatus(status));
	}

	private String getMessageForStatus(String status) {
		if ("OK".equals(status)) {
			return "All master services are OK";  
		}
		if ("CRIT".equals(status)) {
			return "One or more master services are critical";  
		}
		if ("WARN".equals(status)) {
			return "One or more master services have warnings";  
		}
		
		// Statuses other than OK, CRIT and WARN get an empty message.
		return "";
	}
}
