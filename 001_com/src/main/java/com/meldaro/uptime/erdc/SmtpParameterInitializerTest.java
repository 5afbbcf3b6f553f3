/*
 * JUnit 3 tests that feed a Parameters map through CommonMonitorParameters into
 * SmtpParameterInitializer and check the resulting MailParameters and default ports.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;

import junit.framework.TestCase;

public class SmtpParameterInitializerTest extends TestCase {

	private Parameters userInput;
	private SmtpParameterInitializer initializer;
	private CommonMonitorParameters parameters;

	@Override
	protected void setUp() throws Exception {
		// setUp wires one shared Parameters map into the monitor parameters, so later put calls on
		// userInput reach the initializer without registering the map again.
		initializer = new SmtpParameterInitializer();
		parameters = new CommonMonitorParameters();
		initializer.setMonitorParameters(parameters);
		userInput = new Parameters();
		parameters.setParameters(userInput);
	}
	
	public void testHappyPath() {
		String smtpServer = "smtp.server";
		String username = "username";
		String password = "password";
		String sender = "<sender>sender@example.com";
		Integer port = new Integer(999);
		String portString = port.toString();

		userInput.put("smtpHost", smtpServer);
		userInput.put("smtpUsername", username);
		userInput.put("smtpPassword", password);
		// The port goes in as a string and is expected back as the Integer 999, so the integer
		// lookup must parse it.
		userInput.put("smtpPort", portString);
		userInput.put("smtpSender", sender);

		parameters.setParameters(userInput);

		MailParameters smtpParameters = initializer.getSmtpParameters();

		assertEquals(smtpServer, smtpParameters.getHostname());
		assertEquals(username, smtpParameters.getUsername());
		assertEquals(password, smtpParameters.getPassword());
		assertEquals(port, smtpParameters.getPort());
		assertEquals(sender, smtpParameters.getSender());
		// No smtpSsl entry was put, so SSL stays off.
		assertFalse(smtpParameters.isUseSsl());
	}

	public void testGetDefaultPort() {
		assertEquals(25, initializer.getSmtpPortFromInput(false));
		assertEquals(465, initializer.getSmtpPortFromInput(true));
	}
	
	public void testSslParameters() {
		MailParameters parameters = initializer.getSmtpParameters();
		assertFalse(parameters.isUseSsl());
		
		// This is put after the first call without calling setParameters again; the second call
		// still sees it because the map is shared.
		userInput.put("smtpSsl", "1");
		parameters = initializer.getSmtpParameters();
		assertTrue(parameters.isUseSsl());
	}
}
