/*
 * Unit tests for MailRetrievalParameterInitializer, which reads the incoming-mail entries of a
 * Parameters map into a MailRetrievalParameters object and picks default ports. setUp builds one
 * Parameters map, wraps it in CommonMonitorParameters and hands that to the initializer, so a test
 * can put keys into userInput and then call the initializer.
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
		// A fresh initializer and map are built before each test, so keys put by one test never
		// reach another.
		initializer.setMontiorParameters(monitorParameters);
	}
	

	public void testHappyPath() throws Exception	{
		String smtpHost = "pop.server";
		String username = "username";
		String password = "password";
		Integer port = 999;
		// The port goes in as the text "999" and is expected back as the Integer 999.
		String portString = port.toString();
		
		userInput.put("incomingHost", smtpHost);
		userInput.put("incomingUsername", username);
		userInput.put("incomingPassword", password);
		userInput.put("incomingPort", portString);
		
		monitorParameters.setParameters(userInput);
		
		MailRetrievalParameters retrievalParameters = initializer.getMailRetrievalParameters();
		
		assertEquals(smtpHost, retrievalParameters.getHostname());
		assertEquals(username, retrievalParameters.getUsername());
		assertEquals(password, retrievalParameters.getPassword());
		assertEquals(port, retrievalParameters.getPort());
		// No incomingSsl or IMAP key was put, so both flags are expected to read as false.
		assertFalse(retrievalParameters.isUseSsl());
		assertFalse(retrievalParameters.isImapEnabled());
		
	}
	
	public void testGetDefaultIncomingPort() {
		boolean imapEnabled = false;
		boolean useSsl = false;
		// Arguments are ordered (imapEnabled, useSsl), and the four calls cover every combination
		// of the two flags.
		Integer defaultPort = initializer.getDefaultPort(imapEnabled, useSsl);
		assertEquals("POP3 non-ssl", new Integer(110), defaultPort);
		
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
		// POP3: with SSL => 995, no SSL => 110
		// IMAP: with SSL => 993, no SSL => 143

		assertEquals(143, initializer.getIncomingPortFromInput(true, false));
		// No incomingPort key is in the map here, so each call is expected to fall back to the
		// same default that getDefaultPort gives for its flags.
		assertEquals(110, initializer.getIncomingPortFromInput(false, false));

		assertEquals(993, initializer.getIncomingPortFromInput(true, true));
		assertEquals(995, initializer.getIncomingPortFromInput(false, true));

	}


	public void testSslParameters() throws Exception {
		// The key is put after setUp with no new setParameters call, so the check relies on the
		// initializer reading this same map; "1" is expected to mean SSL on.
		userInput.put("incomingSsl", "1");

		assertEquals(true, initializer.isUseSsl());
	}
	
}
