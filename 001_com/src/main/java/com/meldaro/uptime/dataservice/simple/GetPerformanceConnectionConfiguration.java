/*
 * Reports the global agent and WMI connection settings as one row, with every column present even
 * when a connection is missing.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.erdc.communication.AgentSettings;
import com.meldaro.uptime.wmi.WmiLogin;

public class GetPerformanceConnectionConfiguration extends SimpleDataServiceQuery { 
	@Override
	public String getName() { return "GET_PERFORMANCE_CONNECTION_CONFIGURATION"; }


	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
		rs.makeNewRow();
		
		AgentSettings agentConnection = Uptime.getGlobalAgentConnection();
		WmiLogin wmiLogin = Uptime.getGlobalWmiConnection();
		
		// Columns start as empty strings so they exist when the matching connection is null; a
		// non-null connection overwrites them.
		rs.setValue("agent_port", "");
		rs.setValue("agent_use_ssl", "");
		if (agentConnection != null) {
			rs.setValue("agent_port", agentConnection.port);
			// The SSL flag is sent as 1 or 0.
			rs.setValue("agent_use_ssl", agentConnection.useSsl ? 1 : 0);			
		}
		
		rs.setValue("wmi_domain", "");
		rs.setValue("wmi_username", "");
		rs.setValue("wmi_password", "");
		if (wmiLogin != null) {
			rs.setValue("wmi_domain", wmiLogin.getDomain());
			String username = wmiLogin.getUsername();
			rs.setValue("wmi_username", username);
			
			// The password column stays empty unless a non-empty username is set.
			if (username != null && ! username .isEmpty()) {
				// Return a mask instead of the real password.
				rs.setValue("wmi_password", "*****");
			}
		}		
		
		return rs;
	}
}
