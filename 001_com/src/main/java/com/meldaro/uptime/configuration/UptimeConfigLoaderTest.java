/*
 * Exercises UptimeConfigLoader through an anonymous subclass whose hooks return a shared map or
 * null, so each test feeds plain Properties or map entries to one loader method and checks the
 * config object it builds. Most tests first check the defaults and then set keys and load again,
 * so they depend on the loader reading its input afresh on every call. The tests share mutable
 * fields that setUp rebuilds before each one, including an UptimeConfig wired to a StartupConfig
 * that one test changes after wiring.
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
     * Stands in for the stored orchestrator settings; tests put entries here and the overridden
     * getRawConfigFamily hands back this same map.
     */
    private Map<String, String> rawOrchestratorConfig;

    /**
     * Recreates every fixture before each test, so values set in one test never leak into another.
     */
    @Override
    protected void setUp() throws Exception {
        properties = new Properties();
        uptimeConfig = new UptimeConfig();
        startupConfig = new StartupConfig();
        uptimeConfig.setStartupConfig(startupConfig);
        rawOrchestratorConfig = new HashMap<String, String>();

        // The overrides cut the loader off from outside sources: every config family resolves to
        // the test map, and the authenticator and custom tab config are null.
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
            }
        };
    }

    /**
     * An empty Properties should give a disabled config with a short name length of 5, and setting
     * both keys should override both values.
     */
    public void testMultiDataCenterPrefs() {
        EmsConfig config = loader.getEmsConfig(properties);
        assertFalse(config.isEnabled());
        assertEquals(5, config.getShortNameLength());
        
        properties.setProperty("ems.enabled", "true");
        properties.setProperty("ems.shortNameLength", "10");
        config = loader.getEmsConfig(properties);

        assertTrue(config.isEnabled());
        assertEquals(10, config.getShortNameLength());
    }

    /**
     * An empty map should give a disabled config on the default port 8281; with ssl set to true,
     * the URL should use https and the given host and port.
     */
    public void testVmwareOrchestratorConfig() {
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
        // The password is stored in encrypted form, and the test expects getPassword to return the
        // plain text "uptime" after loading.
        rawOrchestratorConfig.put("password", encrypt("uptime"));

        config = loader.getOrchestratorConfig();
        assertEquals("administrator", config.getUsername());
        String password = config.getPassword();
        assertEquals("uptime", password);
        
    }

    private String encrypt(String password) {
        PasswordEncrypter encrypter = new PasswordEncrypter();
        return encrypter.encrypt(password);
    }

    /**
     * Only the CPU thresholds are set, and a value equal to a threshold is expected to take that
     * level (50 gives WARN, 80 gives CRIT).
     */
    public void testGlobalScanPrefs() {

        properties.setProperty("globalscan.cpu.warn", "50");
        properties.setProperty("globalscan.cpu.crit", "80");

        GlobalScanPreferences prefs = loader.getGlobalScanPreferences(properties);

        assertEquals("WARN", prefs.getCpuStatus(50));
        assertEquals("CRIT", prefs.getCpuStatus(80));

        // Disk busy has no keys, so these checks depend on the loader's defaults: 50 must sit
        // below the default warn level, and 80 at or above it but below crit.
        assertEquals("OK", prefs.getDiskBusyStatus(50));
        assertEquals("WARN", prefs.getDiskBusyStatus(80));


    }

    /**
     * Each of the eight keys gets a different value, so a key mapped to the wrong getter fails its
     * own assert.
     */
    public void testResourceScanPrefs() {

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
     * Without any upgradeportal keys the loader is expected to return null, not a portal with
     * empty fields.
     */
    public void testNoUpgradePortalSpecified() {

        UpgradePortal portal = loader.getUpgradePortal(properties);        
        assertNull(portal);
    }

    public void testRssFeedUrl() {

        String url = "http://bogus.com/rss.xml";
        String defaultURL = "http://support.vendor.example/rss/kb.xml";

        // Loading empty Properties should fill in the built-in default feed URL.
        loader.populateDynamicProperties(properties, uptimeConfig);
        assertEquals(defaultURL, uptimeConfig.getRssFeedUrl());

        // Replaces the shared Properties but reuses the same uptimeConfig, so the second load must
        // overwrite the default already stored there.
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
        UpgradePortal portal = loader.getUpgradePortal(properties);        
        assertEquals(protocol, portal.getProtocol());
        assertEquals(hostname, portal.getHostname());
        assertEquals(port, portal.getPort());
        assertEquals(file, portal.getFile());
    }

    /**
     * When only the port is given, the server falls back to "localhost" while the port is kept.
     */
    public void testRemoteServerSetToDefaultWhenOnlyPortSpecified() {

        String remotePort = "2222";
        properties.setProperty("remoteReportServerPort", remotePort);

        loader.setRemoteReportServerParams(properties, uptimeConfig);

        assertEquals("localhost", uptimeConfig.getRemoteReportServer());
        assertEquals(Integer.parseInt(remotePort), uptimeConfig.getRemoteReportServerPort().intValue());
    }

    public void testRemotePortSetToDefaultWhenOnlyServerSpecfied() {

        String remoteHost = "reports-host.example";
        properties.setProperty("remoteReportServer", remoteHost);
        // Setting the command port to 1 makes the fallback visible: with only a server given, the
        // report server port is expected to copy the command port.
        Integer defaultPort = new Integer(1);
        uptimeConfig.setCommandPort(defaultPort);

        loader.setRemoteReportServerParams(properties, uptimeConfig);

        assertEquals(remoteHost, uptimeConfig.getRemoteReportServer());
        assertEquals(defaultPort, uptimeConfig.getRemoteReportServerPort());
    }

    /**
     * The loader's getProperty is expected to strip trailing spaces and to return null for a
     * missing key, not an empty string.
     */
    public void testGetTrimmedFromProperties() {
        properties.setProperty("dbHostname", "localhost    ");
        assertEquals("localhost", loader.getProperty(properties, "dbHostname"));
    }

    public void testGetTrimmedFromNullProperty() {
        assertEquals(null, loader.getProperty(properties, "dbHostname"));
    }

    /**
     * A null setting should mean 3D graphs are on; only an explicit "false" turns them off.
     */
    public void testUpdateDefault3D() {
        loader.updateDefault3D(uptimeConfig, null);
        assertTrue(uptimeConfig.isDefault3DGraphs());
        
        loader.updateDefault3D(uptimeConfig, "false");
        assertFalse(uptimeConfig.isDefault3DGraphs());
        
        loader.updateDefault3D(uptimeConfig, "true");
        assertTrue(uptimeConfig.isDefault3DGraphs());
    }

    /**
     * The Splunk config exists only when splunk.url is present; without it the loader returns
     * null.
     */
    public void testSplunkUrlDiscriminatorForSplunkConfig() {
        assertNull(loader.getSplunkConfig(properties));
        properties.put("splunk.url", "http://some.url.com");
        assertNotNull(loader.getSplunkConfig(properties));
    }

    public void testGetUiOnlyInstanceMonitoringStationCommandServletUrl() {
        // With host and port unset, the URL still builds and contains the text "null" in both
        // places. The values set afterwards show up in the next call, because uptimeConfig holds
        // this same startupConfig.
        assertEquals("http://null:null/command", uptimeConfig.getUiOnlyInstanceMonitoringStationCommandServletUrl());
        startupConfig.setUiOnlyInstanceMonitoringStationHost("asdf.com");
        startupConfig.setUiOnlyInstanceMonitoringStationCommandPort("9996");
        assertEquals("http://asdf.com:9996/command", uptimeConfig.getUiOnlyInstanceMonitoringStationCommandServletUrl());
    }

}
