package com.meldaro.uptime.snmp;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.discovery.SnmpDiscoveryPerformer;

// runs an SNMP discovery against a single host and prints the result
public class SnmpApp {
    /**
     * Runs one discovery with fixed parameters and prints the result between angle brackets so
     * empty or blank output is visible.
     */
    public static void main(String args[]) throws Exception {
        SnmpDiscoveryPerformer erdc = new SnmpDiscoveryPerformer();
        Parameters params = new Parameters();
        params.put("hostname", "203.0.113.10");
        params.put("agent-username", "snmp-agent-user");
        params.put("agent-password", "AGENT_PASSWORD_PLACEHOLDER");
        params.put("privacy-password", "PRIVACY_PASSWORD_PLACEHOLDER");
        String result = erdc.performDiscovery(params);
        System.out.println("<" + result + ">");
    }

}
