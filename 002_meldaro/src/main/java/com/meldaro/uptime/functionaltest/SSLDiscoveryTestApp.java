/*
 * Performs one agent discovery over SSL against a fixed host and port given as string Parameters,
 * and prints the string the performer returns.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.discovery.AgentDiscoveryPerformer;
import com.meldaro.uptime.erdc.discovery.DiscoveryPerformer;

/** The minimal code necessary to perform an agent Discovery over SSL.  
 * 
 */
public class SSLDiscoveryTestApp {
	public static void main(String[] args) throws Exception {
		DiscoveryPerformer performer = new AgentDiscoveryPerformer(); 
		Parameters parameters = new Parameters(); 
		parameters.put("hostname", "10.1.1.115");
		// SSL and the port are passed as strings, like the other Parameters values.
		parameters.put("use-ssl", "true");
		parameters.put("port", "9998");

		String result = performer.performDiscovery(parameters); 
		System.out.println(result);
	}
}
