/*
 * Tests that MailRetrievalParameterInitializer turns raw user input into MailRetrievalParameters
 * and picks default incoming ports by protocol and SSL. setUp puts one Parameters object into a
 * CommonMonitorParameters and hands that to the initializer. Tests then put keys into userInput
 * after setUp and expect the initializer to see them. Cases cover explicit values, the four
 * default ports and the SSL flag.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;

import junit.framework.TestCase;

public class MailRetrievalParameterInitializerTest extends TestCase {

    private MailRetrievalParameterInitializer initializer;
    private Parameters userInput;
    private CommonMonitorParameters monitorParameters;

    @Override
    protected void setUp() throws Exception {
        initializer = new MailRetrievalParameterInitializer();

        monitorParameters = new CommonMonitorParameters();
        userInput = new Parameters();
        monitorParameters.setParameters(userInput);
        initializer.setMontiorParameters(monitorParameters);
    }

    public void testHappyPath() throws Exception {
        String incomingHost = "pop.server";
        String username = "username";
        String password = "password";
        Integer port = 999;
        String portString = port.toString();

        userInput.put("incomingHost", incomingHost);
        userInput.put("incomingUsername", username);
        userInput.put("incomingPassword", password);
        // The port goes in as the string "999" and is expected back as the Integer 999, so the
        // initializer must parse it.
        userInput.put("incomingPort", portString);

        monitorParameters.setParameters(userInput);

        MailRetrievalParameters retrievalParameters = initializer.getMailRetrievalParameters();

        assertEquals(incomingHost, retrievalParameters.getHostname());
        assertEquals(username, retrievalParameters.getUsername());
        assertEquals(password, retrievalParameters.getPassword());
        assertEquals(port, retrievalParameters.getPort());
        // Neither an incomingSsl key nor an IMAP key is given, so both flags are expected to
        // default to false.
        assertFalse(retrievalParameters.isUseSsl());
        assertFalse(retrievalParameters.isImapEnabled());
    }

    public void testGetDefaultIncomingPort() {
        boolean imapEnabled = false;
        boolean useSsl = false;

        // Expected table: POP3 110, POP3 with SSL 995, IMAP 143, IMAP with SSL 993.
        Integer defaultPort = initializer.getDefaultPort(imapEnabled, useSsl);
        assertEquals("POP3 non-ssl", Integer.valueOf(110), defaultPort);

        useSsl = true;
        defaultPort = initializer.getDefaultPort(imapEnabled, useSsl);
        assertEquals("POP3 with ssl", new Integer(995), defaultPort);

        imapEnabled = true;
        useSsl = false;
        defaultPort = initializer.getDefaultPort(imapEnabled, useSsl);
        assertEquals("IMAP non-ssl", new Integer(143), defaultPort);

        useSsl = true;
        defaultPort = initializer.getDefaultPort(imapEnabled, useSsl);
        assertEquals("IMAP with ssl", new Integer(993), defaultPort);
    }

    public void testGetDefaultPortFromEmptyInput() {
        // With no incomingPort key in userInput, the same four defaults are expected; the argument
        // order is (imapEnabled, useSsl).
        assertEquals(143, initializer.getIncomingPortFromInput(true, false));  // imap
        assertEquals(110, initializer.getIncomingPortFromInput(false, false)); // pop3

        assertEquals(993, initializer.getIncomingPortFromInput(true,  true)); // imaps
        assertEquals(995, initializer.getIncomingPortFromInput(false, true)); // pop3s
    }

    public void testSslParameters() throws Exception {
        // The input value "1" is expected to read as SSL turned on.
        userInput.put("incomingSsl", "1");
        assertEquals(true, initializer.isUseSsl());
    }
}
