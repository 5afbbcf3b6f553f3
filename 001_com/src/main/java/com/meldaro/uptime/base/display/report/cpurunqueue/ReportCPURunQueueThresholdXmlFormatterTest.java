/*
 * Checks that getCpuOptions lists the selected CPU time labels in Usr, Sys, Wio order, joined by a
 * comma and a space.
 */
package com.meldaro.uptime.base.display.report.cpurunqueue;

import junit.framework.TestCase;

public class ReportCPURunQueueThresholdXmlFormatterTest extends TestCase {
    private ReportCPURunQueueThresholdXmlFormatter formatter;
    private boolean useSys;
    private boolean useUser;
    private boolean useWio;

    @Override
    protected void setUp() throws Exception {
        // Every test starts with all three options on and switches off only what it needs.
        formatter = new ReportCPURunQueueThresholdXmlFormatter();
        useSys = true;
        useUser = true;
        useWio = true;
    }
    
    public void testCpuOptionsStringForAllOptions() {
        // Arguments go in by position as usr, sys, wio; with all three true, the mismatch in field
        // names does not change the outcome.
        String optionsString = formatter.getCpuOptions(useSys, useUser, useWio);
        assertEquals("Usr, Sys, Wio", optionsString);
    }
    
    public void testCpuOptionsStringForTwoOption() {
        useWio = false;
        String optionsString = formatter.getCpuOptions(useSys, useUser, useWio);
        assertEquals("Usr, Sys", optionsString);
    }    
    
    public void testCpuOptionsStringNoOptions() {
        String optionsString = formatter.getCpuOptions(false, false, false);
        assertEquals("", optionsString);
    }
}
