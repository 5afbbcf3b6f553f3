/*
 * Checks the exact text of four ActionParameters renderings against one fixed event, which setUp
 * rebuilds before each test. The expected strings assume NotificationStatus.PROBLEM renders as
 * "Problem". Any change to wording or spacing in a formatter must be mirrored here.
 */
package com.meldaro.uptime.plugins;

import com.meldaro.uptime.base.event.erdc.NotificationStatus;

import junit.framework.TestCase;

public class ActionParametersTest extends TestCase {
    private ActionParameters parameters;

    @Override
    protected void setUp() throws Exception {
        parameters = new ActionParameters();
        parameters.putDateTime("2008-08-11 14:32:21");
        parameters.putNotificationStatus(NotificationStatus.PROBLEM);
        parameters.putHostname("www34");
        parameters.putHostStatus("OK");
        parameters.putServiceName("webserver");
        parameters.putServiceState("CRIT");
        parameters.putOutput("connection refused");
    }

    public void testLogFileFormat() {
        String log = "2008-08-11 14:32:21 : Problem on www34 (host state: OK" +
                " ), service: webserver is CRIT output: connection refused";
        assertEquals(log, parameters.toLogFileFormat());
    }

    public void testSplunkFormat() {
        String log = "[2008-08-11 14:32:21] webserver running on www34 is " +
                "CRIT, with output: xyzzy";
        // The passed-in "xyzzy" replaces the stored "connection refused", showing that
        // toSplunkFormat ignores the stored output.
        assertEquals(log, parameters.toSplunkFormat("xyzzy"));
    }
    
    public void testScriptActionFormat() {
        String message = "action.sh on www34 at 2008-08-11 14:32:21; monitor output \"connection refused\"";
        assertEquals(message, parameters.toScriptActionLogMessage("action.sh"));
    }

    public void testSnmpMessageFormat() {
        String message = "2008-08-11 14:32:21 Problem www34 OK webserver CRIT connection refused";
        // Host state "OK" and service state "CRIT" appear as separate space-separated words, in
        // getter order.
        assertEquals(message, parameters.toSnmpTrapMessage());
    }
}
