/*
 * Runs the standard agent discovery and accepts its result only when it equals "AIX-VIO". Any
 * other result, including null, becomes an error string that starts with "ERR" and names the host.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.erdc.discovery.AgentDiscoveryPerformer;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;

import java.io.IOException;

public class LparVioServerDiscoveryPerformer extends AgentDiscoveryPerformer {

	@Override
	public String performDiscovery(CommonPerfErdcParameters parameters) throws IOException {
		String result =  super.performDiscovery(parameters);
		if (! "AIX-VIO".equals(result)) {
			return "ERRThis system does not appear to be an AIX LPAR VIO server: "
					+ parameters.getHostname();
		}
		return result;
	}
}
