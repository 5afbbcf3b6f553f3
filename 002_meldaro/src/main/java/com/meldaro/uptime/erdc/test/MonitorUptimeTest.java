/*
 * Unit tests for how MonitorUptime.parseOutput reads an agent's version reply. Each test feeds one
 * reply string, then checks the resulting transient state, the status message, and the major,
 * minor and platform variables the monitor exposes. A reply containing the agent banner is
 * expected to give OK, with a message that echoes the reply after the hostname; other input or
 * null gives CRIT. Version numbers that cannot be parsed still count as OK but produce no
 * variables. The tests rely on setUp giving each test a fresh monitor with its hostname set.
 */
package com.meldaro.uptime.erdc.test;

import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.MonitorUptime;
import com.meldaro.uptime.erdc.custom.MonitorVariable;

import java.util.List;

import junit.framework.TestCase;

public class MonitorUptimeTest extends TestCase {
    private MonitorUptime monitor;
    private String hostname = "hostname";


    @Override
    protected void setUp() throws Exception {
        // A new monitor for each test keeps the state and variables of one parse out of the next;
        // the hostname is set because the OK message embeds it.
        monitor = new MonitorUptime();
        monitor.setHostname(hostname);
    }

    public void testParseBadOutput() {
        String verString = "bogus input";
        monitor.parseOutput(verString);
        // A reply without the agent banner is reported as CRIT, and the raw reply is appended to
        // the message.
        assertEquals(ErdcTransientState.CRIT, monitor.getErdcTransientState());
        assertEquals("No agent found, received: " + verString,
                monitor.getMessage());
    }

    public void testParseOutput() {
        String verString = "up.time agent 1.2.3.4 linux 666";
        monitor.parseOutput(verString);
        assertEquals(ErdcTransientState.OK, monitor.getErdcTransientState());
        assertEquals("up.time agent running on " + hostname + ", "
                + verString, monitor.getMessage());

        List<MonitorVariable> variables = monitor.getVariables();
        assertEquals("1", getVariableValueByName(variables, "major"));
        assertEquals("2", getVariableValueByName(variables, "minor"));
        assertEquals("Linux", getVariableValueByName(variables, "platform"));
    }

    public void testParseOutputForWindows() {
        // This Windows reply has no trailing platform word, so the platform is expected to come
        // from the "Windows-MS-agent" token instead.
        String verString = "up.time Windows-MS-agent 1.2.3.4";
        monitor.parseOutput(verString);
        assertEquals(ErdcTransientState.OK, monitor.getErdcTransientState());
        assertEquals("up.time agent running on " + hostname + ", "
                + verString, monitor.getMessage());

        List<MonitorVariable> variables = monitor.getVariables();
        assertEquals("1", getVariableValueByName(variables, "major"));
        assertEquals("2", getVariableValueByName(variables, "minor"));
        assertEquals("Windows", getVariableValueByName(variables, "platform"));
    }
    
    public void testParseOutputForWindowsWithExtraNewline() {
        // The trailing newline must not break the parse, and the message still echoes the reply
        // unchanged, newline included.
        String verString = "up.time Windows-MS-agent 1.2.3.4\n";
        monitor.parseOutput(verString);
        assertEquals(ErdcTransientState.OK, monitor.getErdcTransientState());
        assertEquals("up.time agent running on " + hostname + ", "
                + verString, monitor.getMessage());

        List<MonitorVariable> variables = monitor.getVariables();
        assertEquals("1", getVariableValueByName(variables, "major"));
        assertEquals("2", getVariableValueByName(variables, "minor"));
        assertEquals("Windows", getVariableValueByName(variables, "platform"));
    }

    public void testParseOutputWithBadVersion() {
        String verString = "up.time agent a.b.c.d platform 666";
        monitor.parseOutput(verString);
        assertEquals(ErdcTransientState.OK, monitor.getErdcTransientState());
        assertEquals("up.time agent running on " + hostname + ", "
                + verString, monitor.getMessage());

        List<MonitorVariable> variables = monitor.getVariables();
        // Non-numeric version parts are not an error: the state stays OK, but no variable is
        // produced, so the helper returns null for all three, including platform, even though a
        // platform word follows.
        assertEquals(null, getVariableValueByName(variables, "major"));
        assertEquals(null, getVariableValueByName(variables, "minor"));
        assertEquals(null, getVariableValueByName(variables, "platform"));
    }

    public void testParseOutputWithWeirdVersion2Version() {
        // A prefix ahead of the banner is tolerated for state and message, and the letters-only
        // version again yields no variables.
        String verString = "$Id: up.time agent a.b.c.d platform 666";
        monitor.parseOutput(verString);
        assertEquals(ErdcTransientState.OK, monitor.getErdcTransientState());
        assertEquals("up.time agent running on " + hostname + ", "
                + verString, monitor.getMessage());

        List<MonitorVariable> variables = monitor.getVariables();
        assertEquals(null, getVariableValueByName(variables, "major"));
        assertEquals(null, getVariableValueByName(variables, "minor"));
        assertEquals(null, getVariableValueByName(variables, "platform"));
    }

    public void testCase5261() {
        // A dash-suffixed patch such as "1-22" must not stop major "4" and minor "2" from being
        // read.
        String validVersion = "up.time agent 4.2.1-22 linux";

        monitor.parseOutput(validVersion);
        assertEquals(ErdcTransientState.OK, monitor.getErdcTransientState());

        List<MonitorVariable> variables = monitor.getVariables();
        assertEquals("4", getVariableValueByName(variables, "major"));
        assertEquals("2", getVariableValueByName(variables, "minor"));
        assertEquals("Linux", getVariableValueByName(variables, "platform"));
    }

    public void testCase5261Mb() {
        // The bare banner with nothing after it is still OK but yields no variables.
        String validVersion = "up.time agent";

        monitor.parseOutput(validVersion);
        assertEquals(ErdcTransientState.OK, monitor.getErdcTransientState());

        List<MonitorVariable> variables = monitor.getVariables();
        assertEquals(null, getVariableValueByName(variables, "major"));
        assertEquals(null, getVariableValueByName(variables, "minor"));
        assertEquals(null, getVariableValueByName(variables, "platform"));
    }

    public void testNullVersion() {
        // Null input is handled like unknown output: CRIT, with nothing appended after the colon
        // in the message.
        monitor.parseOutput(null);
        assertEquals(ErdcTransientState.CRIT, monitor.getErdcTransientState());
        assertEquals("No agent found, received: ", monitor.getMessage());
    }
    
    public void testVersionWithBuildNumber() {
        // The "(build 2)" suffix after "5.3.1" must be ignored, giving major "5" and minor "3".
        String versionWithBuild = "up.time Windows Agent 5.3.1 (build 2)";

        monitor.parseOutput(versionWithBuild);
        assertEquals(ErdcTransientState.OK, monitor.getErdcTransientState());

        List<MonitorVariable> variables = monitor.getVariables();
        assertEquals("5", getVariableValueByName(variables, "major"));
        assertEquals("3", getVariableValueByName(variables, "minor"));
        assertEquals("Windows", getVariableValueByName(variables, "platform"));
    }
    
    public void testLinuxVersionWithBuildNumber() {
        // Here the build suffix sits between the version and the platform word, so the platform
        // must still be found after it.
        String versionWithBuild = "up.time agent 5.3.0 (build 3) linux";

        monitor.parseOutput(versionWithBuild);
        assertEquals(ErdcTransientState.OK, monitor.getErdcTransientState());

        List<MonitorVariable> variables = monitor.getVariables();
        assertEquals("5", getVariableValueByName(variables, "major"));
        assertEquals("3", getVariableValueByName(variables, "minor"));
        assertEquals("Linux", getVariableValueByName(variables, "platform"));
    }
 
    public void testPlatforms() {
        // Expected platform names use one spelling: lowercase words such as "solaris" come back
        // capitalised, while "HP-UX" and "AIX" keep their form, and the trailing "1" after solaris
        // does not disturb the result.
        assertPlatform("HP-UX", "up.time agent 4.0 HP-UX");
        assertPlatform("AIX", "up.time agent 5.1 AIX");
        assertPlatform("Solaris", "up.time agent 5.0 solaris 1");
        assertPlatform("Linux", "up.time agent 4.2.1-22 linux");
        assertPlatform("Windows", "up.time Windows Agent 5.3.1 (build 2)");
        assertPlatform("Windows", "up.time Windows-MS-agent 5.0.0.5021");
    }

    private void assertPlatform(String expectedPlatform, String versionString) {
        // Builds its own fresh monitor without a hostname, so each pair is parsed from a clean
        // state; for that reason only the state and platform are checked, not the message.
        MonitorUptime monitor = new MonitorUptime();
        monitor.parseOutput(versionString);
        assertEquals(ErdcTransientState.OK, monitor.getErdcTransientState());

        List<MonitorVariable> variables = monitor.getVariables();
        assertEquals(expectedPlatform, getVariableValueByName(variables, "platform"));
    }

    /**
     * A linear scan returns the value of the first variable with the given name, or null when none
     * matches, which is how the tests assert that a variable was not produced.
     */
    private String getVariableValueByName(List<MonitorVariable> variables, String variableName) {
        for (MonitorVariable variable : variables) {
            if(variable.getName().equals(variableName)) {
                return variable.getValue();
            }
        }
        return null;
    }


}
