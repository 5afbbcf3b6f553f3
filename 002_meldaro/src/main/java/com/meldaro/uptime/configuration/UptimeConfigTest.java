/*
 * Tests UptimeConfig on its own: which hosts it trusts, how the performance-check interval
 * converts units, file and directory lookups, the default RSS URL and proxy settings. setUp gives
 * each test a new UptimeConfig backed by a plain StartupConfig, which some lookups read through.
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
        // With no allowed-hosts list set, both the loopback address and this machine's own address
        // are trusted.
        assertTrue(config.canTrust(addr("127.0.0.1")));
        assertTrue(config.canTrust(InetAddress.getLocalHost()));
    }

    public void testSetAllowedHostsDoesntRemoveLocalhost() throws UnknownHostException {
        config.setAllowedHosts("203.0.113.4,203.0.113.7");
        assertTrue(config.canTrust(addr("127.0.0.1")));
    }

    public void testPerformanceCheckInterval() {
        // The default is 300 seconds. Setting 1 Minutes must read back as 60 Seconds, so the
        // interval is compared after unit conversion.
        assertEquals(new Seconds(300), config.getPerformanceCheckInterval());
        config.setPerformanceCheckInterval(new Minutes(1));
        assertEquals(new Seconds(60), config.getPerformanceCheckInterval());
    }


    public void testDefaultHttpdConfFile() {
        try {
            // A StartupConfig that reports every path as not a directory must make
            // getApacheDirectory throw. fail raises an AssertionFailedError, which is an Error and
            // not caught by catch (Exception), so the test still fails if nothing is thrown.
            StartupConfig startupConfig = new StartupConfig() {
                @Override
                public boolean isDirectory(File file) {
                    return false;
                }
            };
            config.setStartupConfig(startupConfig);
            config.getApacheDirectory();
            fail("expected exception");
        }
        catch (Exception e) {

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

    public void testValidProxySettings() {
        config.setHttpProxy(new ProxyConfig("localhost", 1234));
        ProxyConfig httpProxy = config.getHttpProxy();
        if (httpProxy != null) {
            assertNotNull(httpProxy.getHost());
            assertNotNull(httpProxy.getPort());
        }
    }

    private InetAddress addr(String ip) throws UnknownHostException {
        // For a literal IP string, getByName only parses the address and does no name lookup.
        return InetAddress.getByName(ip);
    }


}
