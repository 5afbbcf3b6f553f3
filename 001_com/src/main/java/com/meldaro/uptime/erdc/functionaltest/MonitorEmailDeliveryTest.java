/*
 * Runs an email delivery monitor against the mail servers named in its parameters and checks the
 * status and message it reports. setUp builds a fresh monitor for each test, with a fixed sender
 * and a full parameter set. Each test then changes one parameter or the email inspector, reapplies
 * the parameters where needed, runs the monitor and reads its ErdcRunResult. A full round trip
 * gives "OK". A failure while sending, retrieving or finding the mail gives "CRIT", with a message
 * that names that stage.
 */
package com.meldaro.uptime.erdc.functionaltest;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.FakeEmailInspector;
import com.meldaro.uptime.erdc.MonitorEmailDelivery;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import junit.framework.TestCase;

public class MonitorEmailDeliveryTest extends TestCase {
    private MonitorEmailDelivery monitor;
    private Parameters params;
    private Long instanceId;
    private String timeout;

    @Override
    protected void setUp() throws Exception {
        monitor = new MonitorEmailDelivery() {
            // The anonymous subclass overrides getSmtpSender, so every test sends from the same
            // fixed sender rather than whatever the monitor would otherwise use.
            @Override
            protected String getSmtpSender() {
                return "\"Unit Test Sender\" <qauser@company.example>";
            }
        };
        
        String smtpServer = "10.1.0.98";
        monitor.setHostname(smtpServer);
        monitor.setTimeout("1");
        
        params = new Parameters();
        params.put("smtpPort", "25");
        params.put("smtpHelo", "company.example");
        params.put("incomingHost", "exchange.company.example");
        params.put("incomingUsername", "qauser");
        params.put("incomingPassword", "<password>");
        // The timeout is kept in a field so testNoMatchOnRecieve can build its expected message
        // from it; "10" gives "Didn't complete round trip in 10s".
        timeout = "10";
        params.put("timeout", timeout);
        params.put("serverType", "SMTP");
        params.put("destinationEmail", "qauser@company.example");
        
        instanceId = 1L;

        monitor.setParameters(params, instanceId);
    }

    public void testSendAndReceive() throws Exception {
        monitor.run();        
        ErdcRunResult results = monitor.getResults();
        String expectedMessage = "Found mail with the inbox being ";
        System.err.println(results.getMessage());
        assertTrue(results.getMessage().startsWith(expectedMessage));
        assertEquals("OK", results.getStatus());
    }

    public void testGoodSendBadRecieve() {
        // The parameters are applied again after the change, so this run uses the wrong incoming
        // password while sending stays valid.
        params.put("incomingPassword", "bleh");
        monitor.setParameters(params, instanceId);
        monitor.run();
        
        ErdcRunResult results = monitor.getResults();
        assertEquals("CRIT", results.getStatus());
        assertEquals("Error on retrieving email: Failed login with username 'qauser'", results.getMessage());
    }

    public void testBadSend() {
        params.put("smtpPort", "7777");
        monitor.setParameters(params, instanceId);
        monitor.run();
        
        ErdcRunResult results = monitor.getResults();
        assertEquals("CRIT", results.getStatus());
        assertEquals("Error on sending email: Couldn't connect to host: 10.1.0.98, on port: 7777", results.getMessage());
    }

    public void testNoMatchOnRecieve() {
        // Swaps in a fake inspector set to find no message, so the outcome depends on neither the
        // mailbox contents nor the incoming login.
        FakeEmailInspector fakeRetriever = new FakeEmailInspector();
        fakeRetriever.setFoundMessage(false);
        monitor.setEmailInspector(fakeRetriever);
        monitor.run();
        ErdcRunResult results = monitor.getResults();
        assertEquals("CRIT", results.getStatus());
        assertEquals("Didn't complete round trip in " + timeout + "s", results.getMessage());
    }
}
