/*
 * Integration test that builds SNMP settings from a parameter map, opens a session through
 * SnmpCommunicator, walks one OID subtree and prints each returned value to standard error. It is
 * kept out of the suite because it needs a reachable SNMP agent.
 */
package com.meldaro.uptime.erdc.functionaltest;

import com.ireasoning.protocol.snmp.SnmpSession;
import com.ireasoning.protocol.snmp.SnmpVarBind;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.communication.SnmpSettings;
import com.meldaro.uptime.test.NotInTestSuite;

import java.io.IOException;
import java.net.SocketException;

import junit.framework.TestCase;

@NotInTestSuite(reason = "Integration test, requires working SNMP system.")
public class SnmpTest  extends TestCase{

	public void testGetSubTree() throws SocketException, IOException{
		Parameters params = new Parameters();
		params.put("privacy-password", "<snmp-password>");
		params.put("agent-password", "<snmp-password>");
		params.put("agent-username", "snmpuser");
		params.put("snmp-port", "161");
		params.put("privacy-type", "DES");
		params.put("auth-type", "MD5");
		params.put("timeout", "60");
		SnmpSettings settings = SnmpSettings.createFromSnmpErdcParameters(params);
		SnmpCommunicator comms = new SnmpCommunicator("snmp-host.example", settings);
		// The session is opened before getSession is read and closed only after the walk; an
		// exception during the walk skips closeSession.
		comms.openSession();
		SnmpSession session = comms.getSession();
		SnmpVarBind[] vbs = session.snmpGetSubtree(".1.3.6.1.2.1.1.4");
		for (SnmpVarBind snmpVarBind : vbs) {
			System.err.println(snmpVarBind.getValue());
		}
		
		comms.closeSession();
		
	}
}
