/*
 * Unit tests for getInstanceDescription that cover UI-only versus monitoring crossed with local
 * versus remote reporting, plus the reporting-instance case that returns null. setUp builds a
 * UI-only, non-reporting configuration with remote reporting enabled. Each test changes only the
 * flags it needs and then checks the exact sentence.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.configuration.UptimeConfig;

import junit.framework.TestCase;

public class AboutUptimeCommandTest extends TestCase {


    private AboutUptimeCommand aboutUptime;
    private UptimeConfig uptimeConfig;

    @Override
    protected void setUp() throws Exception {
        // getInstanceDescription reads only the configuration passed to it, so the command needs
        // no further setup.
        aboutUptime = new AboutUptimeCommand();
        uptimeConfig = new UptimeConfig();

        // start with defaults
        uptimeConfig.setStartupConfig(new StartupConfig());
        uptimeConfig.setRemoteServerEnabled(true); // set as not a reporting instance
        uptimeConfig.setReportingInstance(false);
        uptimeConfig.setUiOnlyInstance(true);  // default to ui-only
    }

    public void testUiWithLocalReporting() {

        // Turning off the remote server makes reporting local, which adds ' and reporting' to the
        // sentence.
        uptimeConfig.setRemoteServerEnabled(false);
        String desc = aboutUptime.getInstanceDescription(uptimeConfig);
        assertEquals("This is a UI-only and reporting instance.",desc);
    }

    public void testUiWithRemoteReporting() {

        // Uses the setUp defaults unchanged: UI-only with remote reporting.
        String desc = aboutUptime.getInstanceDescription(uptimeConfig);
        assertEquals("This is a UI-only instance.",desc);
    }

    public void testMonitoringWithLocalReporting() {
        uptimeConfig.setRemoteServerEnabled(false);
        uptimeConfig.setUiOnlyInstance(false);
        String desc = aboutUptime.getInstanceDescription(uptimeConfig);
        assertEquals("This is a monitoring and reporting instance.",desc);
    }

    public void testMonitoringWithRemoteReporting() {
        uptimeConfig.setUiOnlyInstance(false);
        String desc = aboutUptime.getInstanceDescription(uptimeConfig);
        assertEquals("This is a monitoring instance.",desc);
    }

    public void testReportingInstanceHasNoDescription() {
        // getInstanceDescription checks for a reporting instance first, so the other flags do not
        // affect this result.
        uptimeConfig.setReportingInstance(true);
        String desc = aboutUptime.getInstanceDescription(uptimeConfig);
        assertEquals(null, desc);
    }
}
