/*
 * Runs as a command-line tool. Each address in the range is pinged, and only hosts that answer are
 * probed for an agent version and an SNMP reply, then printed with their reverse-resolved name.
 * Agent and SNMP totals go to standard error at the end. A new Pinger, AgentChannel or
 * SnmpDiscoveryPerformer is created for every probe.
 */
package com.meldaro.uptime.autodiscovery;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.PingResult;
import com.meldaro.uptime.base.util.Pinger;
import com.meldaro.uptime.erdc.communication.AgentChannel;
import com.meldaro.uptime.erdc.discovery.SnmpDiscoveryPerformer;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Collections;
import java.util.List;

/**
 * Scans a subnet and reports which pingable hosts run an agent or answer SNMP.
 */
public class NetworkCensus {

	/**
	 * The first argument is the range to scan, in the form IPRangeGenerator reads (e.g.
	 * 127.0.0.1-3); without it the scan covers 10.1.1.0-255.
	 */
	public static void main(String[] args) throws Exception {
		Uptime.getStartupConfig();
		IPRangeGenerator generator = new IPRangeGenerator();
		List<String> range = generator.generateIps(Collections.singletonList(args.length > 0 ? args[0] : "10.1.1.0-255"));


		int agentCount = 0;
		int snmpCount = 0;

		for (String ip : range) {

			boolean hostFound = pingIp(ip);
			if (hostFound) {
				InetAddress address = InetAddress.getByName(ip);

				// getAgentVersion turns an IOException into "ERR", so an unreachable agent and an
				// error reply both count as no agent.
				String version = getAgentVersion(ip);
				boolean agent = false;
				if (!version.startsWith("ERR")) {
					agent = true;
				}

				boolean snmp = snmpCheck(ip);

				if(agent) {
					agentCount++;	
				}

				if (snmp) {
					snmpCount++;
				}

				// The line reads ip : hostname : agent: version: snmp, with the agent and snmp
				// parts left empty when absent.
				System.err.println(ip + " : " + address.getHostName() + " : " + (agent ? "agent: " +  version.trim() : "") + ": " + (snmp ? "snmp" : ""));
			}
		}

		System.err.println("Agent Count: " + agentCount);
		System.err.println("Snmp Count: " + snmpCount);
	}

	/**
	 * Uses a fixed community, port 161 and a 100 ms timeout; any result not starting with "ERR"
	 * counts as an SNMP answer.
	 */
	private static boolean snmpCheck(String ip) throws IOException {
		Parameters map = new Parameters();
		map.put("hostname", ip);
		map.put("read-community", "example-community");
		map.put("snmp-port", "161");
		SnmpDiscoveryPerformer performer = new SnmpDiscoveryPerformer();
		performer.setTimeoutInMillis(100);
		String result  = performer.performDiscovery(map);
		if (!result.startsWith("ERR")) {
			return true;	
		}
		return false;
	}

	private static boolean pingIp(String ip) {
		Pinger pinger = new Pinger();
		PingResult pingResult = pinger.ping(ip);
		return pingResult.isHostAvailableForPing();
	}

	/**
	 * Sends the "ver" command and returns the raw reply, which the caller trims before printing.
	 */
	private static String getAgentVersion(String ip) {
		AgentChannel agent = new AgentChannel(ip);
		try {
			return agent.sendCommand("ver");
		} catch (IOException e) {
			Debug.printStackTrace(e);
			return "ERR";
		}
	}
}
