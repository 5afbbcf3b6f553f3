/*
 * Builds an SNMPTrapAction with trap target and event parameters and runs it once. There are no
 * assertions, so the test passes unless run throws. The global configuration is loaded in setUp,
 * before the action is created.
 */
package com.meldaro.uptime.plugins.functionaltest;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.plugins.ActionParameters;
import com.meldaro.uptime.plugins.SNMPTrapAction;

import junit.framework.TestCase;

/*
 * Requires a live trap receiver on the network running at the
 * entered address to receive the trap that is sent.
 */

public class SNMPTrapActionTest extends TestCase {

	// under test
	private SNMPTrapAction action = null;

	public void testAction() {
		action.run();
	}
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		
		// Runs in setUp before every test, so the configuration is loaded before the action is
		// built and run.
		Uptime.loadConfig();
		ActionParameters params = new ActionParameters();
		params.put("snmptraphost","10.1.1.43");
		// Port 162 is the standard SNMP trap port.
		params.put("snmptrapport","162");
		params.put("snmptrapcommunity","public");
		params.put("snmptrapoid",".1.3.6.1.4.1.24216");
		// The values from here on describe a recovery event whose host and service states are OK.
		params.put("datetime","now");
		params.put("notification_type","Recovery");
		params.put("hostname","filter");
		params.put("hoststate","OK");
		params.put("servicename","PING-filter");
		params.put("servicestate","OK");
		params.put("output","PING succeeded");
        action = new SNMPTrapAction();
        action.setArguments(params);

	}

	@Override
	protected void tearDown() throws Exception {
		action = null;
		super.tearDown();
	}
}
