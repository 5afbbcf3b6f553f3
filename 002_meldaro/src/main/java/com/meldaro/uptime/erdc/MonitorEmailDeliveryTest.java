/*
 * Unit tests that drive MonitorEmailDelivery.monitor() with a fake sender, a fake inbox inspector
 * and stub parameter initializers, so no mail server is needed. Flags on the test instance choose
 * whether the fakes fail or time out, and the fakes also record whether a send or a match
 * happened. Each test runs one monitor() call and checks the resulting state, message and
 * variables.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.EmailInspector;
import com.meldaro.uptime.base.util.EmailSender;
import com.meldaro.uptime.base.util.MailInspectionResult;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.erdc.custom.MonitorVariable;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.mail.MessagingException;

import junit.framework.TestCase;

public class MonitorEmailDeliveryTest extends TestCase {
    private MonitorEmailDelivery monitor;
    /**
     * Set by the fake sender and fake inspector, so the tests can see that those steps were
     * reached.
     */
    private boolean messageSent = false;
    private boolean messageReceived = false;
    private boolean failOnSend = false;
    private boolean failOnRetrieve = false;
    private MessagingException messagingException;
    private String exceptionMessage;
    private boolean retrieveTimeout;
    /**
     * Passed to the fake inspection result and expected back in the success message.
     */
    protected Integer inboxSize;

    @Override
    protected void setUp() throws Exception {
        exceptionMessage = "generic error message";
        messagingException = new MessagingException(exceptionMessage);

        monitor = new MonitorEmailDelivery() {
            @Override
            protected boolean isTimedOut(long retrieveEndTime) {
                return true;
            }

            @Override
            protected EmailSender getEmailSender(Date start) {
                // Replaces the real SMTP sender, so the subject and body built by the monitor are
                // never used.
                return getFakeSender();
            }
        };

        SmtpParameterInitializer smtpInitializer = getSmtpInitializer();
        MailRetrievalParameterInitializer retrieverInitializer = getRetrieverInitializer();

        // A 1 ms pause keeps the single polling pass fast.
        monitor.setSleepInterval(1);
        monitor.setEmailInspector(getFakeInspector());
        monitor.setSmtpInitializer(smtpInitializer);
        monitor.setRetrieverInitializer(retrieverInitializer);
    }

    public void testMonitor() throws Exception {
        inboxSize = 2;
        monitor.monitor();
        assertTrue(messageSent);
        assertTrue(messageReceived);
        // The fake inspector reports a total size of 2, so the expected message is "Found mail
        // (inbox size: 2 bytes)".
        assertEquals("Found mail (inbox size: " + inboxSize + " bytes)", monitor.getMessage());

        List<MonitorVariable> variables = monitor.getVariables();
        // Delivery time is added after the send and retrieval time after the match, which fixes
        // this order.
        assertEquals(2, variables.size());
        assertEquals("deliveryTime", variables.get(0).getName());
        assertEquals("retrieveTime", variables.get(1).getName());
    }

    public void testFailOnSend() throws Exception {
        failOnSend = true;

        monitor.monitor();

        // The expected text is built with the same formatter the monitor created during the run,
        // so it matches only after monitor() has been called.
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
        String timeoutSeconds = "1";
        // With a one-second timeout, the expected message assumes the Seconds value prints as
        // "1s".
        monitor.setTimeout(new Seconds(timeoutSeconds));
        retrieveTimeout = true;

        monitor.monitor();

        // The inspector never reports a match, so the message set before polling is still there
        // when the single pass ends.
        assertEquals("Didn't complete round trip in " + timeoutSeconds + "s", monitor.getMessage());
        assertEquals(ErdcTransientState.CRIT, monitor.getErdcTransientState());
    }

    /**
     * Private instance creators.
     */
    private MailRetrievalParameterInitializer getRetrieverInitializer() {
        MailRetrievalParameterInitializer retrieverInitializer = new MailRetrievalParameterInitializer() {
            @Override
            public MailRetrievalParameters getMailRetrievalParameters() {
                MailRetrievalParameters mailRetrievalParameters = new MailRetrievalParameters();
                return mailRetrievalParameters;
            }
        };
        return retrieverInitializer;
    }

    private SmtpParameterInitializer getSmtpInitializer() {
        SmtpParameterInitializer smtpInitializer = new SmtpParameterInitializer() {
            @Override
            public MailParameters getSmtpParameters() {
                MailParameters smtpParameters = new MailParameters();
                return smtpParameters;
            }
        };
        return smtpInitializer;
    }

    private EmailInspector getFakeInspector() {
        EmailInspector fakeInspector = new EmailInspector() {
            @Override
            public MailInspectionResult inspect(String uniqueKey) throws MessagingException {
                MailInspectionResult result = new MailInspectionResult();
                result.setTotalSize(inboxSize);
                // The timeout case is checked first and returns a result with no match, even if
                // failOnRetrieve is also set.
                if (retrieveTimeout) {
                    return result;
                }
                if (failOnRetrieve) {
                    messageReceived = false;
                    // Throws the shared exception, so the test can rebuild the same formatted
                    // message to compare against.
                    throw messagingException;
                }
                messageReceived = true;
                result.setFoundMessage(true);
                return result;
            }
        };
        return fakeInspector;
    }

    private EmailSender getFakeSender() {
        String emptySubject = "";
        String emptyBody = "";
        EmailSender fakeSender = new EmailSender(new MailParameters(), emptySubject, emptyBody) {
            @Override
            public void sendEmail(Collection<String> emails) throws MessagingException {
                if (failOnSend) {
                    throw messagingException;
                }
                messageSent = true;
            }
        };
        return fakeSender;
    }
}
