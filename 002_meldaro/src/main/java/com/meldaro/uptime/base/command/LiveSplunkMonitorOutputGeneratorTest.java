/*
 * Unit tests for how the live Splunk output generator joins an alert message with a login link.
 * setUp builds a generator with a fixed message and a Splunk config, and each test changes one
 * input before comparing getGeneratedMessage with an expected string. The expected text is the
 * message, then the generator's delimiter, then a URL built from the configured url, username and
 * password.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.configuration.SplunkConfig;

import junit.framework.TestCase;

public class LiveSplunkMonitorOutputGeneratorTest extends TestCase {
	
	private String message, messageDelimeter, expectedUrl;
	private SplunkConfig splunkConfig;
	private LiveSplunkMonitorOutputGenerator messageGenerator;
	
	@Override
	protected void setUp() throws Exception {
		messageGenerator = new LiveSplunkMonitorOutputGenerator();
		message = "The number of events (233) was Greater Than 0.";
		 String url = "http://splunk-host.example:8000", username = "splunkUser", password = "password";
		splunkConfig = new SplunkConfig();
		splunkConfig.setUrl(url);
		splunkConfig.setUsername(username);
		splunkConfig.setPassword(password);
		messageGenerator.setSplunkConfig(splunkConfig);
		messageGenerator.setLiveSplunkMessage(message);
		messageDelimeter = LiveSplunkMonitorOutputGenerator.getMessageDelimiter();
		expectedUrl = url + "/account/insecurelogin?username=" + username + "&password=" + password;
	}
	
	public void testGenerateQueryWithNoSearchTerms() {
		String generatedMessage = messageGenerator.getGeneratedMessage();
		String expectedMessage = message + messageDelimeter + expectedUrl;
		assertEquals(expectedMessage, generatedMessage);
	}
	
	/**
	 * A null message is expected to act as an empty string, so the output starts directly with the
	 * delimiter.
	 */
	public void testConvertNullMessageToEmptyString() {
		messageGenerator.setLiveSplunkMessage(null);
		String generatedMessage = messageGenerator.getGeneratedMessage();
		String expectedMessage = messageDelimeter + expectedUrl;
		assertEquals(expectedMessage, generatedMessage);
	}
	
	/**
	 * With no url the expected output is the message alone, with neither delimiter nor link.
	 */
	public void testDontShowDelimiterForNullUrls() {
		splunkConfig.setUrl(null);
		String generatedMessage = messageGenerator.getGeneratedMessage();
		assertEquals(message, generatedMessage);
	}
	
	/**
	 * A missing config is expected to give the same result as a missing url: only the message.
	 */
	public void testHandleNullSplunkConfig() {
		messageGenerator.setSplunkConfig(null);
		assertEquals(message, messageGenerator.getGeneratedMessage());
	}
}
