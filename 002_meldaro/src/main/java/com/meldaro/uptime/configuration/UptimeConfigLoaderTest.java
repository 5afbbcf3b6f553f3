/*
 * Tests for UptimeConfigLoader, which reads Properties or string maps into configuration objects
 * such as EMS, orchestrator, scan-threshold, upgrade-portal, RSS, remote-report-server and Splunk
 * settings. setUp builds fresh state for each test: Properties, an UptimeConfig wired to a
 * StartupConfig, and a loader subclass whose raw-config lookup returns this test's own map.
 * Because of that lookup, a test can change the map between calls. Most tests first check what the
 * loader returns with no keys set, then set keys and check the parsed values.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.base.users.UserAuthenticator;
import com.meldaro.uptime.base.util.crypto.PasswordEncrypter;
import com.meldaro.uptime.guisupport.GlobalScanPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import junit.framework.TestCase;

public class UptimeConfigLoaderTest extends TestCase {
	private Properties properties;
	private UptimeConfig uptimeConfig;
	private UptimeConfigLoader loader;
	private StartupConfig startupConfig;
	/**
	 * The overridden getRawConfigFamily returns this map for every family, so entries put into it
	 * are seen by the next getOrchestratorConfig call.
	 */
	private Map<String, String> rawOrchestratorConfig;

    @Override
	protected void setUp() throws Exception {
        properties = new Properties();
        uptimeConfig = new UptimeConfig();
        startupConfig = new StartupConfig();
        uptimeConfig.setStartupConfig(startupConfig);
        rawOrchestratorConfig = new HashMap<>();    
        // getRawConfigFamily ignores its family argument, and the other two hooks return null, so
        // the loader reads only what the tests place in rawOrchestratorConfig.
        loader = new UptimeConfigLoader() {
        	@Override
        	protected Map<String, String> getRawConfigFamily(ConfigurationProperty.Family family) {
				return rawOrchestratorConfig;
        	}

        	@Override
			protected UserAuthenticator getUserAuthenticator() {
        		return null;
			}

			@Override
			protected MyPortalCustomTabConfig getMyPortalCustomTabConfig() {
				return null;
			};
        };
    }

    /**
     * With empty properties, EMS is disabled with a short-name length of 5. Setting both keys must
     * replace both defaults on the next call.
     */
    public void testMultiDataCenterPrefs(){
        EmsConfig config = loader.getEmsConfig(properties);

        assertFalse(config.isEnabled());
        assertEquals(5, config.getShortNameLength());

        properties.setProperty("ems.enabled", "true");
        properties.setProperty("ems.shortNameLength", "10");
        config = loader.getEmsConfig(properties);
        assertTrue(config.isEnabled());
        assertEquals(10, config.getShortNameLength());
    }
    
    public void testVmwareOrchestratorConfig() {
        // An empty raw map leaves VmoConfig at its field defaults: disabled, port 8281.
        VmoConfig config = loader.getOrchestratorConfig();
        assertFalse(config.isEnabled());
        assertEquals(8281, config.getPort());

        rawOrchestratorConfig.put("enabled", "true");
        rawOrchestratorConfig.put("ssl", "true");
        rawOrchestratorConfig.put("hostname", "orchestrator-host");
		rawOrchestratorConfig.put("port", "1234");
        config = loader.getOrchestratorConfig();
        assertEquals("https://orchestrator-host:1234/vmware-vmo-webcontrol/webservice", config.getWebServicesUrl());

        rawOrchestratorConfig.put("username", "administrator");
        // The map holds the encrypted form, but the assertion below expects the plain text
        // "uptime" back. VmoConfig.populate stores the string as given, so getOrchestratorConfig
        // is expected to decrypt the password.
        rawOrchestratorConfig.put("password", encrypt("uptime"));
        config = loader.getOrchestratorConfig();
        assertEquals("administrator", config.getUsername());
        String password = config.getPassword();
        assertEquals("uptime", password);
    }
    
    /**
     * Produces the encrypted form with PasswordEncrypter, the way a stored password would appear
     * in the raw config map.
     */
    private String encrypt(String password) {
    	PasswordEncrypter encrypter = new PasswordEncrypter();
		return encrypter.encrypt(password);
    }

    /**
     * Only the CPU thresholds are set. A value equal to warn (50) gives WARN and one equal to crit
     * (80) gives CRIT, so the bounds are inclusive. Disk busy falls back to the loader's defaults,
     * under which 50 is OK and 80 is WARN.
     */
    public void testGlobalScanPrefs() {
        properties.setProperty("globalscan.cpu.warn", "50");
        properties.setProperty("globalscan.cpu.crit", "80");
        GlobalScanPreferences prefs = loader.getGlobalScanPreferences(properties);
        assertEquals("WARN", prefs.getCpuStatus(50.0f));
        assertEquals("CRIT", prefs.getCpuStatus(80.0f));
        assertEquals("OK", prefs.getDiskBusyStatus(50.0f));
        assertEquals("WARN", prefs.getDiskBusyStatus(80.0f));
    }

    /**
     * Each of the eight values is distinct (10 to 80), so swapping any two keys or getters would
     * fail an assertion.
     */
    public void testResourceScanPrefs(){
        properties.setProperty("resourcescan.cpu.warn", "10");
        properties.setProperty("resourcescan.cpu.crit", "20");
        properties.setProperty("resourcescan.memory.warn", "30");
        properties.setProperty("resourcescan.memory.crit", "40");
        properties.setProperty("resourcescan.diskbusy.warn", "50");
        properties.setProperty("resourcescan.diskbusy.crit", "60");
        properties.setProperty("resourcescan.diskcapacity.warn", "70");
        properties.setProperty("resourcescan.diskcapacity.crit", "80");

        ResourceScanPreferences prefs = loader.getResourceScanPreferences(properties);

        assertEquals(10, prefs.getCpuWarn());
        assertEquals(20, prefs.getCpuCrit());
        assertEquals(30, prefs.getMemoryWarn());
        assertEquals(40, prefs.getMemoryCrit());
        assertEquals(50, prefs.getDiskBusyWarn());
        assertEquals(60, prefs.getDiskBusyCrit());
        assertEquals(70, prefs.getDiskCapacityWarn());
        assertEquals(80, prefs.getDiskCapacityCrit());
    }

    /**
     * With no upgradeportal.* keys present, the loader returns null rather than a portal filled
     * with defaults.
     */
    public void testNoUpgradePortalSpecified() {
        UpgradePortal portal = loader.getUpgradePortal(properties);
        assertNull(portal);
    }

    public void testRssFeedUrl(){
        String url = "http://bogus.com/rss.xml";
        String defaultURL = "http://support.vendor.example/rss/kb.xml";

        // The first call, with no rssFeedUrl key, must yield the built-in default URL.
        loader.populateDynamicProperties(properties, uptimeConfig);
        assertEquals(defaultURL, uptimeConfig.getRssFeedUrl());

        // A new Properties object holds only the override. The same uptimeConfig is reused, so the
        // second call must overwrite the default set by the first.
        properties = new Properties();
        properties.setProperty("rssFeedUrl", url);

        loader.populateDynamicProperties(properties, uptimeConfig);
        assertEquals(url, uptimeConfig.getRssFeedUrl());
    }

    public void testUpgradePortalWithAllParamsSpecified() {
        String protocol = "http";
        String hostname = "support.vendor.example";
        String port = "80";
        String file = "upgrade.php";

        properties.setProperty("upgradeportal.protocol", protocol);
        properties.setProperty("upgradeportal.hostname", hostname);
        properties.setProperty("upgradeportal.port", port);
        properties.setProperty("upgradeportal.file", file);

        // All four parts are read back unchanged; the port stays a String, matching the "80"
        // passed in.
        UpgradePortal portal = loader.getUpgradePortal(properties);

        assertEquals(protocol, portal.getProtocol());
        assertEquals(hostname, portal.getHostname());
        assertEquals(port, portal.getPort());
        assertEquals(file, portal.getFile());
    }

    public void testRemotePortSetToDefaultWhenOnlyServerSpecfied() {
        // This local map shadows the properties field; only "server" is set, with no port entry.
        Map<String, String> properties = new HashMap<>();
        String remoteHost = "report-host.example";

        properties.put("server", remoteHost);

        // Boxed as Integer so assertEquals compares it as an object with the Integer from
        // getRemoteReportServerPort.
        Integer defaultPort = 1;
        uptimeConfig.setCommandPort(defaultPort);

        // With no port in the map, the remote report server port must fall back to the command
        // port already set on uptimeConfig (1 here).
        loader.setRemoteReportServerParams(properties, uptimeConfig);

        assertEquals(remoteHost, uptimeConfig.getRemoteReportServer());
        assertEquals(defaultPort, uptimeConfig.getRemoteReportServerPort());
    }

    public void testGetTrimmedFromProperties() {
        // Trailing spaces in the stored value are stripped by getProperty.
        properties.setProperty("dbHostname", "localhost    ");
        assertEquals("localhost", loader.getProperty(properties, "dbHostname"));
    }

    public void testGetTrimmedFromNullProperty() {
        // A missing key yields null instead of an exception or an empty string.
        assertEquals(null, loader.getProperty(properties, "dbHostname"));
    }

    public void testUpdateDefault3D() {
        // Null means "use the default", which is true. The later calls set false and then back to
        // true on the same config, so each assertion also checks that the previous value is
        // overwritten.
        loader.updateDefault3D(uptimeConfig, null);
        assertTrue(uptimeConfig.isDefault3DGraphs());
        loader.updateDefault3D(uptimeConfig, "false");
        assertFalse(uptimeConfig.isDefault3DGraphs());
        loader.updateDefault3D(uptimeConfig, "true");
        assertTrue(uptimeConfig.isDefault3DGraphs());

    }

    public void testSplunkUrlDiscriminatorForSplunkConfig() {
        // Splunk configuration exists only when splunk.url is present; without it getSplunkConfig
        // returns null.
        assertNull(loader.getSplunkConfig(properties));
        properties.put("splunk.url", "http://some.url.com");
        assertNotNull(loader.getSplunkConfig(properties));
    }

    public void testGetUiOnlyInstanceMonitoringStationCommandServletUrl(){
        assertNull(uptimeConfig.getUiOnlyInstanceMonitoringStationCommandServletUrl());

        startupConfig.setUiOnlyInstanceMonitoringStationHost("asdf.com");
        startupConfig.setUiOnlyInstanceMonitoringStationCommandPort(9994);

        assertEquals("http://asdf.com:9994/command", uptimeConfig.getUiOnlyInstanceMonitoringStationCommandServletUrl());
    }

    public void testGetUiOnlyMonitoringStationDefaultPort(){
        // Only the host is set, so the command port falls back to 9996.
        startupConfig.setUiOnlyInstanceMonitoringStationHost("asdf.com");

        assertEquals("http://asdf.com:9996/command", uptimeConfig.getUiOnlyInstanceMonitoringStationCommandServletUrl());
    }
}
