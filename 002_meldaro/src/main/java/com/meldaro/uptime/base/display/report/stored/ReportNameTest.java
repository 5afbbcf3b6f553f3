/*
 * Tests ReportName.getFinalNameForUser against StoredReport objects built from the fields. The
 * background flag starts true, and a test may clear it before the helper builds the report and
 * compares the resulting name.
 */
package com.meldaro.uptime.base.display.report.stored;

import junit.framework.TestCase;

public class ReportNameTest extends TestCase {

    private String savedName;
    private boolean backGroundReport = true;

    @Override
    protected void setUp() throws Exception {
    }

    /**
     * A background report with a report generator's key gets that generator's title.
     */
    public void testGetStandardNameForEmailReport() {
        setSavedName("ReportMultipleSystemCPUStats");
        assertFinalReportNameForUser("Multiple System CPU Comparison");
    }

    /**
     * With the background flag cleared, the saved key is returned as is.
     */
    public void testUseSavedNameIfScheduledReport() {
        setReportToScheduled();
        setSavedName("ReportMultipleSystemCPUStats");
        assertFinalReportNameForUser("ReportMultipleSystemCPUStats");
    }

    /**
     * A chart generator's key is not a ReportGenerator, so the name stays unmapped.
     */
    public void testOnlyMapNameForReports() {
        setSavedName("ChartTopTenWorkloadCpu");
        assertFinalReportNameForUser("ChartTopTenWorkloadCpu");
    }

    private void setReportToScheduled() {
        backGroundReport = false;
    }

    private void assertFinalReportNameForUser(String expected) {
        StoredReport storedReport = new StoredReport();
        storedReport.setName(savedName);
        storedReport.setBackground(backGroundReport);
        String name = ReportName.getFinalNameForUser(storedReport);
        assertEquals(expected, name);
    }

    private void setSavedName(String savedName) {
        this.savedName = savedName;
    }
}
