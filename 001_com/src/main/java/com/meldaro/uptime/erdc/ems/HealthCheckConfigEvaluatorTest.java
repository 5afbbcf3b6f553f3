/*
 * JUnit 3 tests that drive HealthCheckConfigEvaluator through a shared DataCenterConfigCheck
 * object. setUp builds a fresh evaluator per test, baselined at failed pull, recent performance
 * data and passing HTTP check. The evaluator copies the flag values when setConfigCheckStatus is
 * called, so every helper that edits configCheckStatus must push it again through updateEvaluator
 * before asserting. Pings and the URL bypass the check object and go straight to the evaluator.
 */
package com.meldaro.uptime.erdc.ems;

import com.meldaro.uptime.base.ems.datacenter.DataCenterConfigCheck;

import junit.framework.TestCase;

public class HealthCheckConfigEvaluatorTest extends TestCase {
    private HealthCheckConfigEvaluator evaluator;
    private DataCenterConfigCheck configCheckStatus;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        evaluator = new HealthCheckConfigEvaluator();
        configCheckStatus = new DataCenterConfigCheck();
        configCheckStatus.setConfigPull(false);
        configCheckStatus.setHasRecentPerformanceData(true);
        configCheckStatus.setHttpCheck(true);
        // Without this push, the evaluator would keep its own field defaults instead of the
        // baseline above.
        updateEvaluator();
    }

    public void testInitialStatus() {
        assertStatusIsCrit();
        assertBadConfigAndNoPingsMessage();
    }

    /**
     * A bad ping added after a successful pull still yields OK with the plain message, since pings
     * are only consulted when the pull failed.
     */
    public void testStateIsOkOnGoodConfigAndIgnorePingCheck() {
        configPullSucceeded();
        assertEverythingIsOk();
        addBadPing("10.0.0.1");
        assertEverythingIsOk();
    }

    /**
     * Checks the switch from the "no failing pings" wording to the ping list, and that a second
     * ping is joined to the first with ", ".
     */
    public void testStateAndMessageOnBadConfigPull() {
        assertStatusIsCrit();
        assertBadConfigAndNoPingsMessage();
        addBadPing("10.0.0.1");
        assertBadPingMessage("10.0.0.1");
        assertStatusIsCrit();
        addBadPing("10.0.0.2");
        assertBadPingMessage("10.0.0.1, 10.0.0.2");
        assertStatusIsCrit();
    }

    /**
     * The URL is set on the evaluator, not on the check object; the expected message ends without
     * a period after the URL.
     */
    public void testBadHttpCheck() throws Exception {
        failedHttpCheck("http://bogus.com:9999");
        assertStatusIsCrit();
        assertFinalMessageHasHttpResult("http://bogus.com:9999");
    }

    /**
     * Shows that missing performance data makes the state CRIT even when the pull succeeded.
     */
    public void testLdcHasNoRecentPerfData() {
        configCheckStatus.setHasRecentPerformanceData(false);
        configCheckStatus.setConfigPull(true);
        updateEvaluator();
        assertStatusIsCrit();
        assertEquals("Retrieved configuration. The Local Datacenter does not have recent performance data.", evaluator.getMessage());
    }

    public void testLdcHasNoRecentPerfDataPullFailed() {
        configCheckStatus.setHasRecentPerformanceData(false);
        configCheckStatus.setConfigPull(false);
        updateEvaluator();
        assertStatusIsCrit();
        assertEquals("Failed retrieving configuration, but there are no failing pings. The Local Datacenter does not have recent performance data.", evaluator.getMessage());
    }

    /**
     * Drift alone after a successful pull is the only case that yields WARN.
     */
    public void testLdcIsNotInSync() {
        configCheckStatus.setInTimeSync(false);
        configCheckStatus.setConfigPull(true);
        updateEvaluator();
        assertStatusIsWarn();
        assertEquals("Retrieved configuration. The up.time core clock on the Local Datacenter is off by more than 1 minute.", evaluator.getMessage());
    }

    /**
     * A null sync flag must behave exactly like a passing one: OK and no drift sentence.
     */
    public void testIgnoreSyncStatusIfItsNull() {
        configCheckStatus.setInTimeSync(null);
        configCheckStatus.setConfigPull(true);
        updateEvaluator();
        assertEverythingIsOk();
    }

    /**
     * setLdcUrl and setConfigCheckStatus touch separate fields, so their order here does not
     * matter.
     */
    private void failedHttpCheck(String url) {
        evaluator.setLdcUrl(url);
        configCheckStatus.setHttpCheck(false);
        updateEvaluator();
    }

    /**
     * Pings accumulate within one test because the evaluator never clears its list.
     */
    private void addBadPing(String badIp) {
        evaluator.addBadPing(badIp);
    }

    private void configPullSucceeded() {
        configCheckStatus.setConfigPull(true);
        updateEvaluator();
    }

    private void updateEvaluator() {
        evaluator.setConfigCheckStatus(configCheckStatus);
    }

    private void assertEverythingIsOk() {
        assertEquals("OK", evaluator.getFinalState());
        assertEquals("Retrieved configuration.", evaluator.getMessage());
    }

    private void assertStatusIsCrit() {
        assertEquals("CRIT", evaluator.getFinalState());
    }

    private void assertStatusIsWarn() {
        assertEquals("WARN", evaluator.getFinalState());
    }

    /**
     * Exact text for a failed pull with no pings and every other check passing.
     */
    private void assertBadConfigAndNoPingsMessage() {
        assertEquals("Failed retrieving configuration, but there are no failing pings.", evaluator.getMessage());
    }

    private void assertBadPingMessage(String expectedIps) {
        assertEquals("Failed retrieving configuration. Ping failed on " + expectedIps + ".", evaluator.getMessage());
    }

    /**
     * Expects the HTTP sentence right after the no-pings wording, separated by a single space.
     */
    private void assertFinalMessageHasHttpResult(String ldcUrl) {
        assertEquals("Failed retrieving configuration, but there are no failing pings. Couldn't connect to " + ldcUrl, evaluator.getMessage());
    }
}
