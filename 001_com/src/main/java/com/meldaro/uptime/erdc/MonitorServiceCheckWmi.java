/*
 * Checks a service over WMI by reading the State of the first Win32_Service whose Caption equals
 * the "servicename" parameter. A found row adds that state as the "servicestatus" variable and
 * soft-passes; no row gives a hard fail.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;
import com.meldaro.uptime.wmi.WmiResult;

public class MonitorServiceCheckWmi extends WmiMonitor {

	private String serviceName;

	public MonitorServiceCheckWmi(final ErdcInstance perfErdc) {
		super(perfErdc);
	}

	@Override
	protected void doWork() {
		String serviceState = getServiceState();
		if (serviceState != null) {
			addVariable("servicestatus", serviceState);
			// getOkMessage reads servicestatus back, so the variable has to be added before this
			// call.
			setSoftPass(getOkMessage());
		} else {
			setHardFail("Service '" + serviceName + "' could not be found via WMI");
		}
	}
	
	private String getOkMessage() {
		return "Service '" + serviceName + "' found, status: " + getValueFor("servicestatus");
	}

	private String getServiceState() {
		QueryMetaData metaData = new QueryMetaData();
		// Escape backslashes and quotes for the WQL string literal
		String escapedName = serviceName == null ? null
				: serviceName.replace("\\", "\\\\").replace("'", "\\'");
		metaData.query = "select * from Win32_Service where Caption = '" 
				+ escapedName + "'";
		WmiResult result = getFirstResultFromQuery(metaData.query);
		if (result != null) {
			return result.getString("State");
		}
		return null;
	}

	@Override
	public void setMonitorErdcParameters(final CommonMonitorParameters parameters) {
		serviceName = parameters.getStringParameter("servicename");
	}

}
