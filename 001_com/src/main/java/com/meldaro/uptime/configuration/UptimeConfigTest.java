/*
 * Checks UptimeConfig's host trust rules, its default intervals, and its file and URL defaults,
 * each on a fresh config with an empty StartupConfig attached. The trust tests show that localhost
 * stays trusted whatever list is set, and that list entries can be single addresses or CIDR
 * ranges.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.base.util.Seconds;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

import junit.framework.TestCase;

public class UptimeConfigTest extends TestCase {

	private UptimeConfig config;

	@Override
	protected void setUp() throws Exception {
		config = new UptimeConfig();
		config.setStartupConfig(new StartupConfig());
	}

	public void testAllowedHosts() throws UnknownHostException {
		config.setAllowedHosts("127.0.0.1, 10.1.1.0/24");
		assertTrue(config.canTrust(addr("127.0.0.1")));
		assertTrue(config.canTrust(addr("10.1.1.115")));
		assertFalse(config.canTrust(addr("203.0.113.160")));
	}

	public void testDefaultAllowedHosts() throws UnknownHostException {
		assertTrue(config.canTrust(addr("127.0.0.1")));
		assertTrue(config.canTrust(InetAddress.getLocalHost()));
	}

	public void testSetAllowedHostsDoesntRemoveLocalhost() throws UnknownHostException {
		config.setAllowedHosts("1.2.3.4,1.9.8.7");
		assertTrue(config.canTrust(addr("127.0.0.1")));
	}

	public void testPerformanceCheckInterval() {
		// The default is 300 seconds, and a value set in minutes is expected to equal the same
		// span in seconds (1 minute equals Seconds(60)).
		assertEquals(new Seconds(300), config.getPerformanceCheckInterval());
		config.setPerformanceCheckInterval(new Minutes(1));
		assertEquals(new Seconds(60), config.getPerformanceCheckInterval());
	}

	public void testDefaultHttpdConfFile() {
		try {
			// Making isDirectory always return false means no candidate Apache directory is found,
			// so getApacheDirectory must throw; the empty catch lets any exception pass the test.
			StartupConfig startupConfig = new StartupConfig() {
				@Override
				public boolean isDirectory(File file) {
					return false;
				}
			};
			config.setStartupConfig(startupConfig);
			config.getApacheDirectory();
			fail("expected exception");
		} catch (Exception e) {

		}
	}

	public void testMyIniFile() {
		assertNotNull(config.getMyIniFile());
	}

	public void testLogFileDirectory() {
		assertNotNull(config.getLogFileDirectory());
	}

	public void testRssFeedUrl() {
		assertNotNull(config.getRssFeedUrl());
		assertEquals("http://support.vendor.example/rss/kb.xml", config.getRssFeedUrl());
	}

	private InetAddress addr(String ip) throws UnknownHostException {
		return InetAddress.getByName(ip);
	}
}
