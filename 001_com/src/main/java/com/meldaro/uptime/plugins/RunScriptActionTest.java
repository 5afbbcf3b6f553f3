/*
 * Checks the messages RunScriptAction leaves behind for missing parameters, a nonexistent script
 * file and several datetime formats.
 */
package com.meldaro.uptime.plugins;

import junit.framework.TestCase;

public class RunScriptActionTest extends TestCase {
    private RunScriptAction action;

    protected void setUp() throws Exception {
        action = new RunScriptAction();
    }

    /**
     * With an empty parameter set the script path is null, so the run ends in the generic error
     * message. Each missing value in the description appears as the text null.
     */
    public void testWithNoParams() {
        action.setParameters(new ActionParameters());
        action.run();
        String expected = "There was an error while trying to execute null on null at null; monitor output \"null\"";
        assertEquals(expected, action.getMessage());
    }

    public void testWithParams() {
        ActionParameters params = new ActionParameters();
        params.put("Recovery Script:", "/bogus/script.sh");
        params.put("datetime", "22/3/2006 12:0");
        params.put("notification_type", "Problem");
        params.put("hostname", "workstation.example");
        params.put("servicename", "WinSrv-Print Spooler");
        params.put("servicestate", "CRIT/threshold error");
        params.put("output", "servicestatus: Not Running ('blah' found, status: took 12ms)");
        action.setParameters(params);
        action.run();
        // The expected message names only the last path segment, not the full /bogus/script.sh.
        String expected = "Script file 'script.sh' does not exist";
        assertEquals(expected, action.getMessage());
    }

    /**
     * Reuses one action across three parameter sets. Each run must show the datetime text exactly
     * as given, with no change to the zero-padding of day or month or to the presence of seconds.
     */
    public void testDates() {
        ActionParameters params = new ActionParameters();
        params.put("datetime", "22/3/2006 00:00");
        action.setParameters(params);
        action.run();
        String expected = "There was an error while trying to execute null on null at 22/3/2006 00:00; monitor output \"null\"";
        assertEquals(expected, action.getMessage());

        params = new ActionParameters();
        params.put("datetime", "22/03/2006 12:00");
        action.setParameters(params);
        action.run();
        expected = "There was an error while trying to execute null on null at 22/03/2006 12:00; monitor output \"null\"";
        assertEquals(expected, action.getMessage());

        params = new ActionParameters();
        params.put("datetime", "22/12/2006 12:00:00");
        action.setParameters(params);
        action.run();
        expected = "There was an error while trying to execute null on null at 22/12/2006 12:00:00; monitor output \"null\"";
        assertEquals(expected, action.getMessage());
    }
}
