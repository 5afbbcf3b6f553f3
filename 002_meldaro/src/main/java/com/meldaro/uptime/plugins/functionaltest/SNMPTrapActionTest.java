/*
 * Integration test that loads the application configuration and fills an ActionParameters map with
 * trap destination settings and the fields of a sample recovery notification. It then runs an
 * SNMPTrapAction built from those parameters. setUp builds a fresh action before each test and
 * tearDown drops it; the test passes whenever run returns without throwing.
 */
package com.meldaro.uptime.plugins.functionaltest;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.plugins.ActionParameters;
import com.meldaro.uptime.plugins.SNMPTrapAction;
import com.meldaro.uptime.test.NotInTestSuite;

import junit.framework.TestCase;

@NotInTestSuite(reason = "Integration test, requires working SNMP system.")
public class SNMPTrapActionTest extends TestCase {

    private SNMPTrapAction action = null;

    public void testAction() {
        action.run();
        // How to test this without requiring a receiver?
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        Uptime.loadConfig();
        
        ActionParameters params = new ActionParameters();
        // Trap destination settings: receiver host, the standard SNMP trap port 162, community
        // string and trap OID.
        params.put("snmptraphost", "10.1.1.43");
        params.put("snmptrapport", "162");
        params.put("snmptrapcommunity", "public");
        params.put("snmptrapoid", ".1.3.6.1.4.1.24216");
        
        // Notification fields carried in the trap, describing a sample service recovery.
        params.put("datetime", "now");
        params.put("notification_type", "Recovery");
        params.put("hostname", "filter");
        params.put("hoststate", "OK");
        params.put("servicename", "PING-filter");
        params.put("servicestate", "OK");
        params.put("output", "PING succeeded");
        
        action = new SNMPTrapAction();
        action.setArguments(params);
    }

    @Override
    protected void tearDown() throws Exception {
        action = null;
        super.tearDown();
    }
}
