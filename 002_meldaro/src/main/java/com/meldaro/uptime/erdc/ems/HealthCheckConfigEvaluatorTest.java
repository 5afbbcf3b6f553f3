/*
 * JUnit 3 tests for the evaluator's status levels and messages. setUp prepares a check with a
 * failed pull, recent performance data and a good HTTP check. Each test changes that shared check
 * object and then pushes it with updateEvaluator, because the evaluator copies the values when
 * they are set and never sees later changes. Bad pings go straight to the evaluator instead.
 */
package com.meldaro.uptime.erdc.ems;

import com.meldaro.uptime.base.ems.datacenter.DataCenterConfigCheck;
import com.meldaro.uptime.erdc.ErdcTransientState;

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
		updateEvaluator();
	}
    public void testInitialStatus()
    {
        assertStatusIsCrit();
        assertBadConfigAndNoPingsMessage();
    }

    /**
     * Pings appear only in the failed-pull message, so a bad ping added after a successful pull
     * must leave both the state and the text unchanged.
     */
    public void testStateIsOkOnGoodConfigAndIgnorePingCheck() {
        configPullSucceeded();
        assertEverythingIsOk();

        addBadPing("10.0.0.1");
        assertEverythingIsOk();
    }

    /**
     * Each added IP extends the list, which checks the comma join: after two pings the message
     * names both in the order they were added.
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
     * The URL set before the update is read only when the message is built.
     */
    public void testBadHttpCheck() throws Exception {
    	configPullSucceeded();
    	failedHttpCheck("http://bogus.com:9999");
        assertStatusIsWarn();
        assertEquals("Retrieved configuration. Couldn't connect to " + "http://bogus.com:9999", evaluator.getMessage());
    }

    public void testLdcHasNoRecentPerfData() {
        configCheckStatus.setHasRecentPerformanceData(false);
        configCheckStatus.setConfigPull(true);
    	updateEvaluator();
        assertStatusIsCrit();
        assertEquals("Retrieved configuration. The Local Datacenter does not have recent performance data.", evaluator.getMessage());
    }

    /**
     * Even with the pull failed, the missing-data sentence comes after the no-failing-pings
     * clause, matching the order in which getMessage appends them.
     */
    public void testLdcHasNoRecentPerfDataPullFailed() {
        configCheckStatus.setHasRecentPerformanceData(false);
        configCheckStatus.setConfigPull(false);
    	updateEvaluator();
        assertStatusIsCrit();
        assertEquals("Failed retrieving configuration, but there are no failing pings. The Local Datacenter does not have recent performance data.", evaluator.getMessage());
    }

    public void testLdcIsNotInSync() {
    	configCheckStatus.setInTimeSync(false);
        configCheckStatus.setConfigPull(true);
    	updateEvaluator();
        assertStatusIsWarn();
        assertEquals("Retrieved configuration. The up.time core clock on the Local Datacenter is off by more than 1 minute.", evaluator.getMessage());
    }

    /**
     * A null sync result must count as in sync, so the state stays OK rather than WARN.
     */
    public void testIgnoreSyncStatusIfItsNull() {
    	configCheckStatus.setInTimeSync(null);
        configCheckStatus.setConfigPull(true);
    	updateEvaluator();
        assertEverythingIsOk();
    }

	private void failedHttpCheck(String url) {
		evaluator.setLdcUrl(url);
		configCheckStatus.setHttpCheck(false);
		updateEvaluator();
	}

	private void addBadPing(String badIp) {
		evaluator.addBadPing(badIp);
	}

	private void configPullSucceeded() {
		configCheckStatus.setConfigPull(true);
		updateEvaluator();
	}

	/**
	 * Must follow every change to configCheckStatus. setConfigCheckStatus overwrites the pull,
	 * sync and data flags but keeps the previous HTTP flag when the check reports null.
	 */
	private void updateEvaluator() {
		evaluator.setConfigCheckStatus(configCheckStatus);
	}

	private void assertEverythingIsOk() {
		assertEquals(ErdcTransientState.OK, evaluator.getFinalState());
		assertEquals("Retrieved configuration.", evaluator.getMessage());
	}

	private void assertStatusIsCrit() {
		assertEquals(ErdcTransientState.CRIT, evaluator.getFinalState());
	}

	private void assertStatusIsWarn() {
		assertEquals(ErdcTransientState.WARN, evaluator.getFinalState());
	}

	private void assertBadConfigAndNoPingsMessage() {
		assertEquals("Failed retrieving configuration, but there are no failing pings.", evaluator.getMessage());
	}
	private void assertBadPingMessage(String expectedIps) {
		assertEquals("Failed retrieving configuration. Ping failed on " + expectedIps +  ".", evaluator.getMessage());
	}
}
