/*
 * Runs AgentDiscoveryPerformer once per host in a fixed table and prints each result under a
 * heading.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.discovery.AgentDiscoveryPerformer;

public class AllAgentPlatformsDiscoveryTestApp {

    public static void main(String[] args) throws Exception {
		String[][] hosts = {
							{"10.1.1.100", "solaris"},
							{"host-three.example", "tru64"},
	 						{"10.1.1.9", "irix"},
							{"host-four.example", "hpux"},
							{"10.1.1.8", "aix"},
							{"host-five.example", "linux"},
							{"host-six.example", "windows"}
							};
		for (String [] host : hosts) {
			// A fresh Parameters object per host keeps entries from carrying over. Only the first
			// column is passed on, as hostname; the second column is just the printed platform
			// label.
			Parameters params = new Parameters();
			params.put("hostname", host[0]);
			System.out.println("\nDiscovery for " + host[1]);
			System.out.println(new AgentDiscoveryPerformer().performDiscovery(params));
		}
	}
}
