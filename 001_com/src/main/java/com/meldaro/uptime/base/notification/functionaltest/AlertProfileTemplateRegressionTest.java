/*
 * Checks that NotificationInfo.fillTemplate replaces dollar-delimited tokens in an alert message's
 * subject and body with the notification's date, time, type, host, state, instance and output, and
 * returns text without tokens unchanged. setUp builds a fresh NotificationInfo before each test,
 * and the tests read only that object. The ErdcInstance, status and host that setUp also builds
 * are never handed to it.
 */
package com.meldaro.uptime.base.notification.functionaltest;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.erdc.NotificationStatus;
import com.meldaro.uptime.base.notification.AlertMessage;
import com.meldaro.uptime.base.notification.NotificationInfo;

import java.util.Calendar;

import junit.framework.TestCase;

public class AlertProfileTemplateRegressionTest extends TestCase {
    private String testReplaceableString = "$DATE$ $TIME$ $DATETIME$ " +
            "$TYPE$ $HOSTNAME$ $HOSTSTATE$ $SERVICENAME$ $SERVICESTATE$ $OUTPUT$";
    /**
     * Token by token: DATE gives 5/7/2005, TIME gives 13:22, DATETIME gives both, TYPE gives
     * Problem, HOSTNAME gives the host, HOSTSTATE and SERVICESTATE give CRIT, SERVICENAME gives
     * the instance name and OUTPUT gives the monitor output.
     */
    private String testExpectedResult = "5/7/2005 13:22 5/7/2005 13:22 Problem test.example.com CRIT " +
            "test instance CRIT test output";
    private String testCurrentOutput = "test output";
    private String testHostname = "test.example.com";
    private String testInstanceName = "test instance";
    /**
     * The current state of the service.
     */
    private ErdcSavedState testCurrentState = null;
    /**
     * The time that the ERDC was last checked.
     */
    private Calendar testlastCheck = null;

    private ErdcInstance testInstance = null;
    private ErdcCurrentStatus testStatus = null;
    private UptimeHost testHost = null;
    private NotificationInfo info;

    /**
     * With no tokens present, the subject and body must come back equal to the strings passed in.
     */
    public void testFillTemplateUnchangedForNoReplacements() {
        AlertMessage result = info.fillTemplate(new AlertMessage("subject", "body"));
        assertNotNull(result);
        assertNotNull(result.getSubject());
        assertNotNull(result.getBody());
        assertEquals("subject", result.getSubject());
        assertEquals("body", result.getBody());
    }

    /**
     * Only the subject holds tokens here, and only the subject is checked against the expected
     * text.
     */
    public void testTocketReplacementInSubject() {
        AlertMessage result = info.fillTemplate(
                new AlertMessage(testReplaceableString, "body"));
        assertNotNull(result);
        assertNotNull(result.getSubject());
        assertEquals(testExpectedResult, result.getSubject());
    }

    /**
     * Mirrors the subject test with the tokens placed in the body instead.
     */
    public void testTocketReplacementInBody() {
        AlertMessage result = info.fillTemplate(
                new AlertMessage("subject", testReplaceableString));
        assertNotNull(result);
        assertNotNull(result.getBody());
        assertEquals(testExpectedResult, result.getBody());
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        testlastCheck = Calendar.getInstance();
        // Calendar months count from zero, so 6 is July. The expected text 5/7/2005 13:22
        // therefore puts the day before the month and drops the 36 seconds.
        testlastCheck.set(2005, 6, 5, 13, 22, 36);
        testCurrentState = ErdcSavedState.CRIT;
        testStatus = new ErdcCurrentStatus();
        testStatus.setAcknowledged(false);
        testStatus.setLastCheck(testlastCheck);
        testStatus.setCurrentState(testCurrentState);
        testStatus.setCurrentOutput(testCurrentOutput);

        testHost = new UptimeHost();
        testHost.setHostname(testHostname);

        testInstance = new ErdcInstance();
        testInstance.setName(testInstanceName);
        testInstance.setCurrentStatus(testStatus);
        testInstance.setUptimeHost(testHost);

        info = new NotificationInfo();
        info.setInstanceName(testInstanceName);
        info.setHostname(testHostname);
        info.setHostStatus("CRIT");
        // PROBLEM is expected to render as "Problem" for the TYPE token.
        info.setNotificationType(NotificationStatus.PROBLEM);
        info.setLastCheck(testlastCheck);
        info.setMonitorOutput(testCurrentOutput);
        info.setState(testCurrentState.getStringState());
    }
}
