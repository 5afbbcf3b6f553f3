/*
 * Checks NetFlowUrl's two builders against a config that setUp enables; each test then sets host
 * and port. The cases cover an explicit port and out-of-range or missing ports falling back to 80.
 * They also cover a missing host or a disabled config giving null from both builders, missing
 * credentials blocking only the MyView link, and percent-encoding of the password.
 */
package com.meldaro.uptime.base.netflow;

import com.meldaro.uptime.configuration.NetFlow;

import junit.framework.TestCase;

public class NetFlowUrlTest extends TestCase {

	private NetFlow config;
	
	@Override
	public void setUp() {

		config = new NetFlow();
		config.setEnabled(true);
	}

	public void testUrlToScrape() {
		setHostAndPort("fakeHost", 1337);

		NetFlowUrl url = new NetFlowUrl(config);

		String expectedResult = 
			  "http://"         + config.getHostname() + 
			  ":"               + config.getPort() + 
			  "/cgi-bin/status.cgi";

		assertUrltoScrape(url, expectedResult);
	}

	public void testUrlToScrapePortRange() {
		// Port 0 is below the accepted range, so 80 is expected; the same expected string is
		// reused for 1000000, which is above it.
		setHostAndPort("fakeHost", 0);

		String expectedResult = "http://" + config.getHostname() + ":80" + "/cgi-bin/status.cgi";

		NetFlowUrl url = new NetFlowUrl(config);

		assertUrltoScrape(url, expectedResult);

		config.setPort(1000000);
		url = new NetFlowUrl(config);

		assertUrltoScrape(url, expectedResult);

	}

	public void testNoPort() {
		setHostAndPort("fakeHost", null);

		String expectedResult = "http://" + config.getHostname() + ":80" + "/cgi-bin/status.cgi";

		NetFlowUrl url = new NetFlowUrl(config);

		url = new NetFlowUrl(config);

		assertUrltoScrape(url, expectedResult);

	}

	public void testNoHostName() {
		setHostAndPort(null, 231);

		String expectedResult = null;

		NetFlowUrl url = new NetFlowUrl(config);

		assertUrltoScrape(url, expectedResult);
		assertMyViewUrl(url, expectedResult);
	}

	public void testNetFlowDisabled() {
		
		// The flag is cleared before a valid host and port are set, so the null results come from
		// the flag alone.
		config.setEnabled(false);
		
		setHostAndPort("fakeHost", 1337);

		String expectedResult = null;

		NetFlowUrl url = new NetFlowUrl(config);

		assertUrltoScrape(url, expectedResult);
		assertMyViewUrl(url, expectedResult);
	}

	public void testUserCredentialMissing() {

		// A valid host and port are set so that only the null credentials can make getMyViewUrl
		// return null.
		setHostAndPort("fakeHost", 1337);

		config.setPassword(null);
		config.setUsername(null);

		String expectedResult = null;

		NetFlowUrl url = new NetFlowUrl(config);

		assertMyViewUrl(url, expectedResult);

	}

	public void testMyViewUrlEncodesPassword() {
		setHostAndPort("fakeHost", 1337);
		config.setUsername("fred");
		config.setPassword("a&b c");

		NetFlowUrl url = new NetFlowUrl(config);

		// The ampersand becomes %26 and the space becomes %20 rather than a plus sign.
		assertMyViewUrl(url, "http://fakeHost:1337/#tab=tab1&user=fred&pass=a%26b%20c");
	}

	private void assertUrltoScrape(NetFlowUrl url, String expectedUrl) {
		
		String result = url.getUrlToScrape();
		assertEquals(expectedUrl, result);
	}
	
	private void assertMyViewUrl(NetFlowUrl url, String expectedUrl) {
		
		String result = url.getMyViewUrl();
		assertEquals(expectedUrl, result);
	}	
	
	private void setHostAndPort(String host, Integer port) {
		
		config.setHostname(host);
		config.setPort(port);
	}

}
