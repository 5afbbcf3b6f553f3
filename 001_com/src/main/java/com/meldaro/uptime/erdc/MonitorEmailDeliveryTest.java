/*
 * Tests the email round-trip monitor by swapping in fake sender, inspector and parameter
 * initializers, so that no mail server is touched. The fakes read and write fields of this test:
 * the flags set before monitor() choose which path each fake takes, and the fakes record whether a
 * send or a receive happened. Each test sets its flag, runs monitor() and then checks the
 * monitor's message, its transient state or its variables. setUp builds a fresh monitor for each
 * test, so the flags never leak from one test into another.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.EmailInspector;
import com.meldaro.uptime.base.util.EmailSender;
import com.meldaro.uptime.base.util.MailInspectionResult;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.erdc.custom.MonitorVariable;

import java.util.List;

import javax.mail.MessagingException;

import junit.framework.TestCase;

public class MonitorEmailDeliveryTest extends TestCase {

    private MonitorEmailDelivery monitor;
    
    /**
     * Set by the fake sender and the fake inspector so that the tests can confirm that both steps
     * of the round trip ran.
     */
    private boolean messageSent = false;
    private boolean messageReceived = false;
    private boolean failOnSend = false;
    private boolean failOnRetrieve = false;
    private String smtpUsername;
    private String retrievalUsername;
    private MessagingException messagingException;
    private String exceptionMessage;
    /**
     * When true, the fake inspector returns a result without marking the message as found, which
     * imitates mail that never arrives.
     */
    private boolean retrieveTimeout;
    /**
     * Copied into each inspection result as its total size; testMonitor expects it back in the
     * message text.
     */
    protected Integer inboxSize;
    
    @Override
    protected void setUp() throws Exception {
        exceptionMessage = "generic error message";
        messagingException = new MessagingException(exceptionMessage);
        monitor = new MonitorEmailDelivery() {
            @Override
            protected String getSmtpSender() {
                return "";
            }
            
            // Always reports the deadline as passed, so the monitor never waits for mail;
            // testMonitor still expects mail to be found, so inspection must have run once.
            @Override
            protected boolean isTimedOut(long retrieveEndTime) {
                return true;
            }
        };
        
        SmtpParameterInitializer smtpInitializer  = getSmtpInitializer();

        MailRetrievalParameterInitializer retrieverInitializer  = getRetrieverInitializer();
        
        // Shortens the monitor's pause between steps so the tests finish quickly.
        monitor.setSleepInterval(1);
        monitor.setSender(getFakeSender());
        monitor.setEmailInspector(getFakeInspector());
        monitor.setSmtpInitializer(smtpInitializer);
        monitor.setRetrieverInitializer(retrieverInitializer);
    }

    /**
     * With inboxSize 2, the expected message is "Found mail (inbox size: 2 bytes)", and the
     * variables must come in the order deliveryTime, then retrieveTime.
     */
    public void testMonitor() throws Exception {
        inboxSize = 2;
        monitor.monitor();
        assertTrue(messageSent);
        assertTrue(messageReceived);
        assertEquals("Found mail (inbox size: " + inboxSize + " bytes)", monitor.getMessage());
        List<MonitorVariable> variables = monitor.getVariables();
        assertEquals(2, variables.size());
        assertEquals("deliveryTime", variables.get(0).getName());
        assertEquals("retrieveTime", variables.get(1).getName());
    }
    
    public void testFailOnSend() throws Exception {
        failOnSend = true;
        monitor.monitor();
        // The expected text comes from the monitor's own formatter, applied to the same exception
        // instance, so the test checks the routing to the message rather than its exact wording.
        assertEquals(monitor.getSmtpErrorMessage(messagingException), monitor.getMessage());
        assertEquals(ErdcTransientState.CRIT, monitor.getErdcTransientState());
    }

    public void testFailOnRetrieve() throws Exception {
        failOnRetrieve = true;
        monitor.monitor();
        assertEquals(monitor.getRetrievingErrorMessage(messagingException), monitor.getMessage());
        assertEquals(ErdcTransientState.CRIT, monitor.getErdcTransientState());
    }
    
    public void testRetrieveTimeout() throws Exception {
        final String timeoutSeconds = "1";
        // The timeout string "1" also appears in the expected message "Didn't complete round trip
        // in 1s".
        monitor.setTimeout(new Seconds(timeoutSeconds));
        retrieveTimeout = true;
        monitor.monitor();
        assertEquals("Didn't complete round trip in " + timeoutSeconds + "s", monitor.getMessage());
        assertEquals(ErdcTransientState.CRIT, monitor.getErdcTransientState());
    }
    
    private MailRetrievalParameterInitializer getRetrieverInitializer() {

        MailRetrievalParameterInitializer retrieverInitializer  = new MailRetrievalParameterInitializer() {
            
            @Override
            public MailRetrievalParameters getMailRetrievalParameters() {
                MailRetrievalParameters mailRetrievalParameters = new MailRetrievalParameters();
                mailRetrievalParameters.setUsername(retrievalUsername);
                return mailRetrievalParameters;
            }
        };
        return retrieverInitializer;
    }

    private SmtpParameterInitializer getSmtpInitializer() {
        SmtpParameterInitializer smtpInitializer  = new SmtpParameterInitializer() {
            @Override
            public MailParameters getSmtpParameters() {
                MailParameters smtpParameters = new MailParameters();
                smtpParameters.setUsername(smtpUsername);
                return smtpParameters ;
            }
        };
        return smtpInitializer;
    }

    private EmailInspector getFakeInspector() {
        EmailInspector fakeInspector = new EmailInspector() {
            
            @Override
            public MailInspectionResult inspect(String uniqueKey) throws MessagingException {
                // The size is set before any flag is checked, so the timeout path also returns a
                // result that carries the inbox size.
                MailInspectionResult result = new MailInspectionResult();
                result.setTotalSize(inboxSize);
                if (retrieveTimeout) {
                    return result;
                }
                if (failOnRetrieve) {
                    messageReceived = false;
                    throw messagingException;
                }
                messageReceived = true;
                result.setFoundMessage(true);
                return result;
            }
        };
        return fakeInspector ;
    }

    private EmailSender getFakeSender() {
        EmailSender fakeSender = new EmailSender() {
            @Override
            public void sendEmail(String address) throws MessagingException {
                if (failOnSend) {
                    throw messagingException;
                }
                messageSent = true;
            }
        };
        return fakeSender;
    }

}
