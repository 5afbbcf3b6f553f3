package com.meldaro.uptime.snmp;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.discovery.SnmpDiscoveryPerformer;

// runs an SNMP discovery against a single host and prints the result
public class SnmpApp {
    /**
     * Runs one discovery and prints the result between angle brackets so empty or blank output is
     * visible. The target and SNMPv3 user come from the system properties snmpapp.host,
     * snmpapp.user, snmpapp.authPassword, snmpapp.privacyPassword, snmpapp.authType (MD5 or SHA)
     * and snmpapp.privacyType (DES or AES); the authentication and privacy types default to the
     * setup's defaults.
     */
    public static void main(String args[]) throws Exception {
        SnmpDiscoveryPerformer erdc = new SnmpDiscoveryPerformer();
        Parameters params = new Parameters();
        params.put("hostname", System.getProperty("snmpapp.host", "203.0.113.10"));
        params.put("agent-username", System.getProperty("snmpapp.user", "snmp-agent-user"));
        params.put("agent-password", System.getProperty("snmpapp.authPassword", "AGENT_PASSWORD_PLACEHOLDER"));
        params.put("privacy-password", System.getProperty("snmpapp.privacyPassword", "PRIVACY_PASSWORD_PLACEHOLDER"));
        params.put("auth-type", System.getProperty("snmpapp.authType", "MD5"));
        params.put("privacy-type", System.getProperty("snmpapp.privacyType", "DES"));
        String result = erdc.performDiscovery(params);
        System.out.println("<" + result + ">");
    }

}
