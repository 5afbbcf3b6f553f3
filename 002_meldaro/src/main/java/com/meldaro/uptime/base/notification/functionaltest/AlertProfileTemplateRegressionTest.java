/*
 * Checks that NotificationInfo.fillTemplate replaces dollar-delimited tokens in an AlertMessage's
 * subject and body with the notification's values, and returns text without tokens unchanged.
 * setUp builds a fixed status, host and instance and copies the same values into one
 * NotificationInfo. Each test fills one template and compares the result with a single expected
 * string. The expected date and time come from the fixed lastCheck calendar, so a change to that
 * calendar or to the date format means the expected text must change too.
 */
package com.meldaro.uptime.base.notification.functionaltest;

import com.meldaro.uptime.base.Uptime;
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

    /**
     * Tokens are separated by single spaces, so the expected result keeps the same spaces in the
     * same order.
     */
    private final String testReplaceableString = "$DATE$ $TIME$ $DATETIME$ $TYPE$ $HOSTNAME$ $HOSTSTATE$ $SERVICENAME$ $SERVICESTATE$ $OUTPUT$";
    /**
     * DATE and DATETIME both resolve to the lastCheck set in setUp. TYPE comes from
     * NotificationStatus.PROBLEM, HOSTSTATE from the "CRIT" host status, and SERVICESTATE from the
     * CRIT state's string form.
     */
    private final String testExpectedResult = "5/Jul/2005 13:22 5/Jul/2005 13:22 Problem test.example.com CRIT test instance CRIT test output";
    
    private final String testCurrentOutput = "test output";
    private final String testHostname = "test.example.com";
    private final String testInstanceName = "test instance";
    private ErdcSavedState testCurrentState = null;
    private Calendar testlastCheck = null;
    private ErdcInstance testInstance = null;
    private ErdcCurrentStatus testStatus = null;
    private UptimeHost testHost = null;
    private NotificationInfo info;

    /**
     * Text without tokens must come back identical in both subject and body.
     */
    public void testFillTemplateUnchangedForNoReplacements() {
        AlertMessage result = info.fillTemplate(new AlertMessage("subject",
                "body"));
        assertNotNull(result);
        assertNotNull(result.getSubject());
        assertNotNull(result.getBody());
        assertEquals("subject", result.getSubject());
        assertEquals("body", result.getBody());
    }

    /**
     * The token string goes only in the subject, so only the subject is compared.
     */
    public void testTocketReplacementInSubject() {
        AlertMessage result = info.fillTemplate(new AlertMessage(
                testReplaceableString, "body"));
        assertNotNull(result);
        assertNotNull(result.getSubject());
        assertEquals(testExpectedResult, result.getSubject());
    }

    public void testTocketReplacementInBody() {
        AlertMessage result = info
        .fillTemplate(new AlertMessage("subject", testReplaceableString));
        assertNotNull(result);
        assertNotNull(result.getBody());
        assertEquals(testExpectedResult, result.getBody());
    }

    @Override
    protected void setUp() throws Exception {
        // Called for its effect before any fixture is built; its return value is not kept.
        Uptime.getStartupConfig();
        testlastCheck = Calendar.getInstance();
        // 5-Jul-2005 13:22:36 - 13:22 PM to ensure PM when testing vs 24-hr
        // clock
        testlastCheck.set(2005, 6, 5, 13, 22, 36);
        testCurrentState = ErdcSavedState.CRIT;

        testStatus = new ErdcCurrentStatus();
        testStatus.setAcknowledged(false);
        testStatus.setLastCheck(testlastCheck);
        testStatus.setCurrentState(testCurrentState);
        testStatus.setCurrentOutput("test output");
        testHost = new UptimeHost();
        testHost.setHostname("test.example.com");

        // construct test instance
        testInstance = new ErdcInstance();
        testInstance.setName(testInstanceName);
        testInstance.setCurrentStatus(testStatus);
        testInstance.setUptimeHost(testHost);
        // set up notification info used to fill the templates
        info = new NotificationInfo();
        // These setters supply the values the tokens resolve to; setState and setFullState both
        // receive the CRIT state's string form.
        info.setInstanceName(testInstanceName);
        info.setHostname(testHostname);
        info.setHostStatus("CRIT");
        info.setNotificationType(NotificationStatus.PROBLEM);
        info.setLastCheck(testlastCheck);
        info.setMonitorOutput(testCurrentOutput);
        info.setState(testCurrentState.getStringState());
        info.setFullState(testCurrentState.getStringState());
    }
}
