/*
 * Builds an UptimeConfig in two stages: a startup stage parsed once from a properties file (by
 * default "uptime.conf") into a StartupConfig, and a dynamic stage read from database-backed
 * configuration families. getConfig runs the startup stage first because the dynamic stage is
 * skipped when the config reports no connection definition. The dynamic stage combines the Uptime
 * family, converted into Properties, with several other families that are each loaded as their own
 * map. Stored passwords in the SMTP, orchestrator and performance-connection families are
 * decrypted before they are handed on. Every database read goes through the session field, so
 * setSession has to be called before getConfig.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.datastore.DatabaseConnectionVerifier;
import com.meldaro.uptime.base.ems.datacenter.timeinterval.TimeIntervalFormat;
import com.meldaro.uptime.base.users.UserAuthenticator;
import com.meldaro.uptime.base.users.UserAuthenticatorFactory;
import com.meldaro.uptime.base.users.authentication.LdapParameterLoader;
import com.meldaro.uptime.base.users.authentication.LdapParameters;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.base.util.crypto.PasswordEncrypter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.guisupport.GlobalScanPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.BooleanUtils;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class UptimeConfigLoader {
    private static final Logger logger = LogManager.getLogger(UptimeConfigLoader.class);
    /**
     * Relative path, so FileInputStream resolves it against the process working directory;
     * setConfigFile replaces it before the first startup load.
     */
    private String configFile = "uptime.conf";
    /**
     * Shared by every database read in this class, including the family loaders, the LDAP loader
     * and the MyPortal parser; it stays null until setSession is called.
     */
    private Session session;

    /**
     * Fills in and returns the same instance that was passed in. The startup stage must run first,
     * since the dynamic stage depends on the connection definition.
     */
    public UptimeConfig getConfig(UptimeConfig uptimeConfig) {

        initializeStartupConfig(uptimeConfig);

        updateDynamicProperties(uptimeConfig);
        return uptimeConfig;
    }

    private void updateDynamicProperties(UptimeConfig uptimeConfig) {
        // A config without a connection definition gets only the startup settings; no database
        // query is made.
        if (uptimeConfig.getConnectionDefinition() == null) {
            return;
        }
        populateDynamicProperties(populatePropertiesFromDatabase(), uptimeConfig);
    }

    public void initializeStartupConfig(UptimeConfig uptimeConfig) {
        // The file is read only when the config reports that its startup part is not yet
        // initialized. A missing or unreadable file surfaces as a RuntimeException from
        // loadPropertiesFromFile.
        if (!uptimeConfig.isStartupConfigInitialized()) {
            StartupConfig startupConfig = loadStartupConfig();
            uptimeConfig.setStartupConfig(startupConfig);
        }
    }

    private StartupConfig loadStartupConfig() {
        return populateStartupConfiguration(loadPropertiesFromFile(configFile));
    }

    /**
     * Only some settings come from the properties argument. SMTP, orchestrator, remote reporting,
     * archiver, custom tabs, authenticator and performance connection each load their own family
     * through the session, whatever properties are passed.
     */
    public void populateDynamicProperties(Properties properties, UptimeConfig uptimeConfig) {
        uptimeConfig.setSmtpParameters(loadSMTPSettings());
        uptimeConfig.setDefaultGlobalScanPreferences(getGlobalScanPreferences(properties));
        uptimeConfig.setResourceScanPreferences(getResourceScanPreferences(properties));
        uptimeConfig.setUpgradePortal(getUpgradePortal(properties));
        uptimeConfig.setOrchestratorConfig(getOrchestratorConfig());

        String versionCheck = getProperty(properties, "versionCheck");
        // Only the exact lowercase "false" turns the check off; any other value, or none, leaves
        // the config's current setting unchanged.
        if ("false".equals(versionCheck)) {
            uptimeConfig.setVersionCheck(false);
        }

        String performanceCheckInterval = getProperty(properties, "performanceCheckInterval");
        if (performanceCheckInterval != null) {
            uptimeConfig.setPerformanceCheckInterval(new Seconds(performanceCheckInterval));
        }

        String reportCacheExpiryDays = getProperty(properties, "reportCacheExpiryDays");
        // An absent key leaves the config untouched. A non-numeric value falls back to 30 with a
        // warning, e.g. "abc" gives 30, while " 14 " is trimmed by getProperty and gives 14.
        if (reportCacheExpiryDays != null) {
            Integer expiryDays;
            try {
                expiryDays = new Integer(reportCacheExpiryDays);
            } catch (NumberFormatException e) {
                logger.warn("Couldn't parse cache expiry days parameter, using default.");
                expiryDays = 30;
            }
            uptimeConfig.setReportCacheExpiryDays(expiryDays);
        }

        String reportEmailScript = getProperty(properties, "reportEmailScript");
        // An empty string is treated like an absent key, so no File is created for it.
        if (isNonEmpty(reportEmailScript)) {
            uptimeConfig.setReportEmailScript(new File(reportEmailScript));
        }

        // Remote reporting settings come from their own family map, not from the Uptime
        // properties.
        setRemoteReportServerParams(getRawConfigFamily(ConfigurationProperty.Family.RemoteReporting), uptimeConfig);
        String rssFeedUrl = getProperty(properties, "rssFeedUrl");
        if (isNonEmpty(rssFeedUrl)) {
            uptimeConfig.setRssFeedUrl(rssFeedUrl);
        }

        setProxySettings(properties, uptimeConfig);

        uptimeConfig.setSplunkConfig(getSplunkConfig(properties));

        populateWebAppSettings(properties, uptimeConfig);

        String default3DGraphs = getProperty(properties, "default3DGraphs");
        updateDefault3D(uptimeConfig, default3DGraphs);

        uptimeConfig.setArchiverEnabled(getArchiverEnabled());

        String shouldEnableAcknowledgedSeparate = getProperty(properties, "acknowledgedSeparate");
        // BooleanUtils.toBoolean accepts "true", "on" and "yes" in any case; null and anything
        // else give false.
        uptimeConfig.setAcknowledgedSeparate(BooleanUtils.toBoolean(shouldEnableAcknowledgedSeparate));
        // The authenticator type comes from LDAP parameters loaded through the session.
        UserAuthenticator authenticator = getUserAuthenticator();
        uptimeConfig.setUserAuthenticator(authenticator);

        // The URL is copied only when the enable flag is "true" in any case; otherwise any
        // existing URL is left as it is.
        if ("true".equalsIgnoreCase(getProperty(properties, "realtime.view.enabled"))) {
            uptimeConfig.setRealTimeViewUrl(getProperty(properties, "realtime.view.URL"));
        }
        uptimeConfig.setGlobalScanCustomTabConfig(getGlobalScanCustomTabConfig());
        uptimeConfig.setMyPortalCustomTabConfig(getMyPortalCustomTabConfig());
        uptimeConfig.setReportingImages(getReportingImageSettings(properties));
        uptimeConfig.setNetFlow(NetFlow.createFrom(properties));

        PerformanceConnection createFrom = getPerformanceConnection();
        uptimeConfig.setPerformanceConnection(createFrom);

    }

    private boolean getArchiverEnabled() {
        // A family without an "enabled" entry yields false.
        Map<String, String> archiverProperties = getRawConfigFamily(ConfigurationProperty.Family.Archiver);
        String enabledAsString = archiverProperties.get("enabled");
        return BooleanUtils.toBoolean(enabledAsString);
    }

    private PerformanceConnection getPerformanceConnection() {
        // The three password entries are decrypted in place before createFrom reads the map, so
        // the map returned by the loader must accept put.
        Map<String, String> storedValues = getRawConfigFamily(ConfigurationProperty.Family.PerformanceConnection);
        decryptPassword(storedValues, "wmi_password");
        decryptPassword(storedValues, "snmp_auth_password");
        decryptPassword(storedValues, "snmp_privacy_password");

        return PerformanceConnection.createFrom(storedValues);
    }

    private void decryptPassword(Map<String, String> storedValues, String passwordParameter) {
        String password = storedValues.get(passwordParameter);
        // Absent entries are skipped so decrypt never receives null; a present entry has its
        // ciphertext replaced by plaintext in the same map.
        if (password != null) {
            String decrypted = decrypt(password);
            storedValues.put(passwordParameter, decrypted);
        }
    }

    private void setProxySettings(Properties properties, UptimeConfig uptimeConfig) {
        String httpProxyHost = getProperty(properties, "httpProxyHost");
        String httpProxyPort = getProperty(properties, "httpProxyPort");
        // A proxy is built only when both host and port are non-empty. The port goes through
        // parseInt, so a non-numeric port throws NumberFormatException out of
        // populateDynamicProperties.
        if (isNonEmpty(httpProxyHost) && isNonEmpty(httpProxyPort)) {
            ProxyConfig httpProxy = new ProxyConfig();
            httpProxy.setHost(httpProxyHost);
            httpProxy.setPort(Integer.parseInt(httpProxyPort));
            String httpProxyUsername = getProperty(properties, "httpProxyUsername");
            // Username and password are optional and are set only when non-empty.
            if (isNonEmpty(httpProxyUsername)) {
                httpProxy.setUsername(httpProxyUsername);
            }

            String httpProxyPassword = getProperty(properties, "httpProxyPassword");
            if (isNonEmpty(httpProxyPassword)) {
                httpProxy.setPassword(httpProxyPassword);
            }
            uptimeConfig.setHttpProxy(httpProxy);
        } else {
            // One value is present without the other: each present value logs one warning and no
            // proxy is set. When both are absent nothing is logged.
            if (isNonEmpty(httpProxyHost)) {
                logger.warn("Host name may not be null");
            }
            if (isNonEmpty(httpProxyPort)) {
                logger.warn("Protocol may not be null");
            }
        }
    }

    /**
     * ReportingImages reads its own keys from the Uptime properties passed in.
     */
    private ReportingImages getReportingImageSettings(Properties uptimeFamily) {
        ReportingImages reportingImages = new ReportingImages();
        reportingImages.populate(uptimeFamily);
        return reportingImages;
    }

    /**
     * The parser needs the session before parse; it receives the MyPortal family map.
     */
    protected MyPortalCustomTabConfig getMyPortalCustomTabConfig() {
        MyPortalCustomTabConfigParser parser = new MyPortalCustomTabConfigParser();
        parser.setSession(session);
        return parser.parse(getRawConfigFamily(ConfigurationProperty.Family.MyPortal));
    }

    private GlobalScanCustomTabConfig getGlobalScanCustomTabConfig() {
        Map<String, String> config = getRawConfigFamily(ConfigurationProperty.Family.GlobalScan);
        String enabled = config.get("globalscan.custom.tab.enabled");
        // Returns null unless the flag is "true" in any case; URL and name may still be null when
        // their keys are missing.
        if (!"true".equalsIgnoreCase(enabled)) {
            return null;
        }
        String url = config.get("globalscan.custom.tab.URL");
        String name = config.get("globalscan.custom.tab.name");
        return new GlobalScanCustomTabConfig(url, name);
    }

    protected UserAuthenticator getUserAuthenticator() {
        // The LDAP parameters are loaded through the session; only their authentication type
        // decides which authenticator the factory builds.
        LdapParameterLoader loader = new LdapParameterLoader();
        LdapParameters ldapParameters = loader.load(session);
        return UserAuthenticatorFactory.create(ldapParameters.getAuthenticationType());
    }

    public void updateDefault3D(UptimeConfig uptimeConfig, String default3DGraphs) {
        // Defaults to true; only the exact "false" turns it off, so "FALSE" or null keep 3D graphs
        // on.
        uptimeConfig.setDefault3DGraphs(true);
        if (default3DGraphs != null && "false".equals(default3DGraphs)) {
            uptimeConfig.setDefault3DGraphs(false);
        }
    }

    /**
     * Every startup value comes from the file properties. Parse failures in several integer
     * settings are not caught and abort the whole load.
     */
    private StartupConfig populateStartupConfiguration(Properties properties) {
        StartupConfig startupConfig = new StartupConfig();
        startupConfig.setExternalScriptPath(loadExternalErdcScriptPath(properties));
        startupConfig.setConnectionDefinition(loadDBSettings(properties));
        startupConfig.setLoggingLevel(getParsedLoggingLevel(properties));

        String trustedIps = getProperty(properties, "trustedIpAddresses");
        // Any non-null value is stored, including an empty string.
        if (trustedIps != null) {
            startupConfig.setAllowedHosts(trustedIps);
        }
        String developer = getProperty(properties, "developer");
        // Case-sensitive: only "true" enables developer mode, unlike reportingInstance, which
        // accepts any case.
        if (isTrue(developer)) {
            startupConfig.setDeveloper(true);
        }
        String auditEnabled = getProperty(properties, "auditEnabled");
        startupConfig.setAuditLogEnabled(BooleanUtils.toBoolean(auditEnabled));
        String httpContext = getProperty(properties, "httpContext");
        if (isNonEmpty(httpContext)) {
            startupConfig.setHttpContext(httpContext);
        }
        String webappDocumentRoot = getProperty(properties, "webappDocumentRoot");
        if (isNonEmpty(webappDocumentRoot)) {
            startupConfig.setWebappDocumentRoot(new File(webappDocumentRoot));
        }
        String publishedReportRoot = getProperty(properties, "publishedReportRoot");
        if (isNonEmpty(publishedReportRoot)) {
            startupConfig.setPublishedReportRoot(new File(publishedReportRoot));
        }
        String loggingControlFile = getProperty(properties, "loggingControlFile");
        if (isNonEmpty(loggingControlFile)) {
            startupConfig.setLoggingControlFile(new File(loggingControlFile));
        }

        // These bypass getProperty, so the values are not trimmed. The defaults 50 and 256 apply
        // only when the key is absent; a non-numeric value throws NumberFormatException.
        String numThreads = properties.getProperty("serviceThreads", "50");
        startupConfig.setServiceThreadPoolSize(Integer.parseInt(numThreads));
        String webServerMaxThreads = properties.getProperty("webServerMaxThreads", "256");
        startupConfig.setWebServerMaxThreadPoolSize(Integer.parseInt(webServerMaxThreads));

        String reportingInstance = getProperty(properties, "reportingInstance");
        // Case-insensitive, so "TRUE" also marks a reporting instance.
        if (reportingInstance != null && "true".equalsIgnoreCase(reportingInstance)) {
            startupConfig.setReportingInstance(true);
        }

        String uiOnlyInstance = getProperty(properties, "uiOnlyInstance");
        if(uiOnlyInstance != null && "true".equalsIgnoreCase(uiOnlyInstance)){
        	startupConfig.setUiOnlyInstance(true);
        }
        // The host may be null. Both ports fall back to 9996 and 9995 when absent or malformed,
        // because parseInt throws NumberFormatException on null as well.
        startupConfig.setUiOnlyInstanceMonitoringStationHost(getProperty(properties, "uiOnlyInstance.monitoringStationHost"));
        startupConfig.setUiOnlyInstanceMonitoringStationCommandPort(getIntegerValue(properties, 9996, "uiOnlyInstance.monitoringStationCommandPort"));
        startupConfig.setUiOnlyInstanceMonitoringStationDbCommandPort(getIntegerValue(properties, 9995, "uiOnlyInstance.monitoringStationDbCommandPort"));
        
        String monitorHost = getProperty(properties, "monitorHost");
        if (isNonEmpty(monitorHost)) {
            startupConfig.setMonitorHost(monitorHost);
        }
        // Command ports are left at StartupConfig defaults unless the keys are present.
        setCommandPortParams(properties, startupConfig);

        String maximumPdfReports = getProperty(properties, "maximumPdfReports");
        // A non-numeric value throws NumberFormatException here; it is not caught.
        if (isNonEmpty(maximumPdfReports)) {
            startupConfig.setMaximumPdfReports(Integer.parseInt(maximumPdfReports));
        }

        String httpdConf = getProperty(properties, "apacheDirectory");
        if (isNonEmpty(httpdConf)) {
            startupConfig.setApacheDirectory(new File(httpdConf));
        }

        String myIniFile = getProperty(properties, "myIniFile");
        if (isNonEmpty(myIniFile)) {
            startupConfig.setMyIniFile(new File(myIniFile));
        }

        String mysqlBinDirectory = getProperty(properties, "mysqlBinDirectory");
        if (isNonEmpty(mysqlBinDirectory)) {
            startupConfig.setMysqlBinDirectory(new File(mysqlBinDirectory));
        }

        String logFileDir = getProperty(properties, "logFileDirectory");
        if (isNonEmpty(logFileDir)) {
            startupConfig.setLogFileDirectory(new File(logFileDir));
        }

        // Pool tuning parses its own keys from the same file properties.
        ConnectionPoolTuning tuning = ConnectionPoolTuning.createFrom(properties);
        startupConfig.setConnectionTuning(tuning);

        startupConfig.setEmsConfig(getEmsConfig(properties));

        String virtualAppliance = getProperty(properties, "virtual.appliance");
        // The raw value, possibly null, is passed on, and the mapping decides the installation
        // type.
        VirtualApplianceInstallation installationType = VirtualApplianceInstallation.getVirtualApplianceInstallation(virtualAppliance);
        startupConfig.setVmwareAppliance(installationType);

        String startOffset = getProperty(properties, "vmware.historical.startoffsetminutes");
        String endOffset = getProperty(properties, "vmware.historical.endoffsetminutes");
        // Both offsets are passed untrimmed-to-null as read, so either may be null when the key is
        // missing.
        startupConfig.setVmwareHistorical(VmwareHistoricalCollection.parse(startOffset, endOffset));

        // Archiving tuning parses its own keys from the same file properties.
        startupConfig.setArchivingTuning(ArchivingTuning.createFrom(properties));

        return startupConfig;
    }

    private boolean isTrue(String developer) {
        // Exact, case-sensitive comparison, so null and "TRUE" both yield false.
        return "true".equals(developer);
    }

    private void populateWebAppSettings(Properties properties, UptimeConfig uptimeConfig) {
        // Both values are set even when null, so a missing key clears any earlier proxy host or
        // port.
        String proxyHost = getProperty(properties, "webmonitor.proxyHost");
        uptimeConfig.setWebAppProxyHost(proxyHost);
        String proxyPort = getProperty(properties, "webmonitor.proxyPort");
        uptimeConfig.setWebAppProxyPort(proxyPort);
    }

    public SplunkConfig getSplunkConfig(Properties properties) {
        String splunkUrl = getProperty(properties, "splunk.url");
        // No URL means no Splunk config at all; when a URL exists, the other fields are set even
        // if they are null.
        if (splunkUrl == null) {
            return null;
        }
        SplunkConfig splunkConfig = new SplunkConfig();
        splunkConfig.setUrl(splunkUrl);
        String splunkSoapUrl = getProperty(properties, "splunk.soapurl");
        splunkConfig.setSoapUrl(splunkSoapUrl);
        String splunkUsername = getProperty(properties, "splunk.username");
        splunkConfig.setUsername(splunkUsername);
        String splunkPassword = getProperty(properties, "splunk.password");
        splunkConfig.setPassword(splunkPassword);
        return splunkConfig;
    }

    private Integer getIntegerValue(Properties properties, int defaultValue, String parameter) {
        String parameterValue = getProperty(properties, parameter);
        Integer parsedInt;
        try {
            // Integer.parseInt(null) throws NumberFormatException, so an absent and a malformed
            // value both yield the default, e.g. "abc" gives 9996 for the command port.
            parsedInt = Integer.parseInt(parameterValue);
        } catch (NumberFormatException e) {
            parsedInt = defaultValue;
        }
        return parsedInt;
    }

    private boolean isNonEmpty(String stringValue) {
        // Null and "" both count as empty; whitespace-only values were already trimmed to "" by
        // getProperty.
        return stringValue != null && stringValue.length() > 0;
    }

    private void setCommandPortParams(Properties properties, StartupConfig startupConfig) {
        String commandPort = getProperty(properties, "commandPort");
        if (commandPort != null) {
            // new Integer throws NumberFormatException on a non-numeric value; an absent key
            // leaves the StartupConfig default.
            startupConfig.setCommandPort(new Integer(commandPort));
        }
        String dbCommandPort = getProperty(properties, "dbCommandPort");
        if (dbCommandPort != null) {
            startupConfig.setDbCommandPort(new Integer(dbCommandPort));
        }
    }


    /**
     * Enabled defaults to false when missing. The port is null when absent or malformed, and the
     * server is copied untrimmed from the map, possibly null.
     */
    public void setRemoteReportServerParams(Map<String, String> config, UptimeConfig uptimeConfig) {
        String enabledAsString = config.get("enabled");
        boolean remoteReportingEnabled = BooleanUtils.toBoolean(enabledAsString);
        uptimeConfig.setRemoteServerEnabled(remoteReportingEnabled);

        Integer port = getRemoteReportingPort(config.get("port"));
        uptimeConfig.setRemoteReportServerPort(port);
        uptimeConfig.setRemoteReportServer(config.get("server"));
    }

    private Integer getRemoteReportingPort(String portAsString) {
        try {
            // Integer.valueOf(null) also throws NumberFormatException, so a missing port becomes
            // null, just as "x12" does.
            return Integer.valueOf(portAsString);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public UpgradePortal getUpgradePortal(Properties properties) {
        UpgradePortal portal = new UpgradePortal();

        portal.setProtocol(getProperty(properties, "upgradeportal.protocol"));
        portal.setHostname(getProperty(properties, "upgradeportal.hostname"));
        portal.setPort(getProperty(properties, "upgradeportal.port"));
        portal.setFile(getProperty(properties, "upgradeportal.file"));
        // All four parts are set even if null; the portal is returned only when isValidPortal
        // accepts it, otherwise the result is null.
        if (portal.isValidPortal()) {
            return portal;
        }
        return null;
    }

    private Level getParsedLoggingLevel(Properties properties) {
        String levelString = getProperty(properties, "loggingLevel");
        // A missing key gives INFO; an unrecognized name gets log4j's fallback for
        // toLevel(String), which is DEBUG.
        if (levelString == null) {
            return Level.INFO;

        }
        return Level.toLevel(levelString);
    }

    private ConnectionDefinition loadDBSettings(Properties properties) {
        ConnectionDefinition connectionDefinition = createConnectionDefinition(properties);

        DatabaseConnectionVerifier verifier = new DatabaseConnectionVerifier();
        // An invalid definition is logged and replaced by null, so StartupConfig then holds no
        // connection definition.
        boolean isValid = verifier.isValidDefinition(connectionDefinition);
        if (!isValid) {
            logger.warn(verifier.getErrorMessage());
            return null;
        }
        return connectionDefinition;
    }

    private ConnectionDefinition createConnectionDefinition(Properties properties) {
        String dbDriver = getProperty(properties, "dbDriver");
        String dbType = getProperty(properties, "dbType");
        String dbHostname = getProperty(properties, "dbHostname");
        // The port defaults to "3308" only when the key is absent and is read without trimming; a
        // malformed port throws from parseInt before the verifier sees the definition.
        String dbPort = properties.getProperty("dbPort", "3308");
        String dbName = getProperty(properties, "dbName");
        String dbUsername = getProperty(properties, "dbUsername");
        String dbPassword = getProperty(properties, "dbPassword");
        return new ConnectionDefinition(dbDriver, dbType, dbHostname, Integer.parseInt(dbPort), dbName, dbUsername, dbPassword);
    }

    private String loadExternalErdcScriptPath(Properties properties) {
        return getProperty(properties, "externalErdcScriptPath");
    }

    /**
     * Any IOException, including a missing file, is rethrown as a RuntimeException naming the
     * path.
     */
    public Properties loadPropertiesFromFile(String configFile) {
        Properties config = new Properties();
        try {
            FileInputStream fis = new FileInputStream(configFile);
            config.load(fis);
            fis.close();
            return config;
        } catch (IOException io) {
            throw new RuntimeException("Could not load " + configFile, io);
        }
    }

    private Map<String, String> loadSMTPSettings() {
        Map<String, String> smtpConfig = getRawConfigFamily(ConfigurationProperty.Family.SmtpServer);
        String encrypted = smtpConfig.get("smtpPassword");
        // The SMTP password is replaced by its decrypted form in the same map returned by the
        // loader.
        if (encrypted != null) {
            smtpConfig.put("smtpPassword", decrypt(encrypted));
        }
        return smtpConfig;
    }

    private String decrypt(String encrypted) {
        // A new PasswordEncrypter is created for each call; each stored password goes through this
        // one path.
        PasswordEncrypter encrypter = new PasswordEncrypter();
        return encrypter.decrypt(encrypted);
    }

    /**
     * Each threshold key is built as area.type.warn or area.type.crit. For example, with no
     * "globalscan.cpu.warn" the value is 70, and "globalscan.diskfull.crit=95" gives 95 instead of
     * 90.
     */
    public GlobalScanPreferences getGlobalScanPreferences(Properties properties) {
        GlobalScanPreferences prefs = new GlobalScanPreferences();
        String area = "globalscan";
        prefs.setCpu(getWarn(properties, area, "cpu"), getCrit(properties, area, "cpu"));
        prefs.setDiskFull(getWarn(properties, area, "diskfull"), getCrit(properties, area, "diskfull"));
        prefs.setDiskBusy(getWarn(properties, area, "diskbusy"), getCrit(properties, area, "diskbusy"));
        prefs.setSwapUsed(getWarn(properties, area, "swap"), getCrit(properties, area, "swap"));
        return prefs;
    }

    private int getWarn(Properties properties, String area, String type) {
        // The default warning threshold is 70.
        return getInt(properties, area + "." + type + ".warn", 70);
    }

    private int getCrit(Properties properties, String area, String type) {
        // The default critical threshold is 90.
        return getInt(properties, area + "." + type + ".crit", 90);
    }

    private int getInt(Properties properties, String string, int defaultValue) {
        String val = getProperty(properties, string);
        if (val == null) {
            return defaultValue;
        }
        // Only absence gets the default; a non-numeric value throws NumberFormatException from new
        // Integer.
        return new Integer(val);
    }

    public String getProperty(Properties properties, String key) {
        // Values are trimmed so surrounding whitespace in the file or database never reaches the
        // parsers; null stays null.
        String property = properties.getProperty(key);
        if (property != null) {
            property = property.trim();
        }
        return property;
    }

    private Properties populatePropertiesFromDatabase() {
        // Loads every Uptime-family row through the session; the raw result is cast to a list of
        // ConfigurationProperty.
        ConfigurationPropertyListLoader loader = new ConfigurationPropertyListLoader(ConfigurationProperty.Family.Uptime);
        loader.setConnectorFromSession(session);

        List<ConfigurationProperty> list = (List) loader.execute();
        return converToProperties(list);
    }

    private Properties converToProperties(List<ConfigurationProperty> properties) {
        Properties result = new Properties();

        for (ConfigurationProperty property : properties) {
            String value = property.getValue();
            // Null values are skipped because Properties, a Hashtable, rejects null values. A
            // repeated name keeps the last value seen.
            if (value != null) {
                result.put(property.getName(), value);
            }
        }
        return result;
    }

    public void setConfigFile(String configFile) {
        this.configFile = configFile;
    }

    /**
     * Same threshold scheme as globalscan, using the "resourcescan" prefix and the same 70/90
     * defaults.
     */
    public ResourceScanPreferences getResourceScanPreferences(Properties properties) {
        ResourceScanPreferences prefs = new ResourceScanPreferences();
        String area = "resourcescan";
        prefs.setCpu(getWarn(properties, area, "cpu"), getCrit(properties, area, "cpu"));
        prefs.setDiskCapacity(getWarn(properties, area, "diskcapacity"), getCrit(properties, area, "diskcapacity"));
        prefs.setDiskBusy(getWarn(properties, area, "diskbusy"), getCrit(properties, area, "diskbusy"));
        prefs.setMemory(getWarn(properties, area, "memory"), getCrit(properties, area, "memory"));
        return prefs;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public EmsConfig getEmsConfig(Properties properties) {
        EmsConfig config = new EmsConfig();
        // Each EMS setting is optional: any parse failure is swallowed and the EmsConfig default
        // for that setting remains.
        config.setEnabled(BooleanUtils.toBoolean(getProperty(properties, "ems.enabled")));
        String lengthStr = getProperty(properties, "ems.shortNameLength");
        try {
            config.setShortNameLength(Integer.parseInt(lengthStr));
        } catch (Exception e) {
        }

        String hoursPerPullStr = getProperty(properties, "ems.hoursPerPull");
        try {
            int parseInt = Integer.parseInt(hoursPerPullStr);
            // Only positive values are taken, so "0" or "-4" leave the default hours per pull.
            if (parseInt > 0) {
                config.setHoursPerPull(parseInt);
            }
        } catch (Exception e) {
        }

        String intervalString = getProperty(properties, "ems.config.interval");
        // An unparseable interval is ignored and the replication interval keeps its default.
        if (intervalString != null) {
            TimeIntervalFormat parser = new TimeIntervalFormat();
            try {
                TimeInterval parsedInterval = parser.parse(intervalString);
                config.setConfigReplicationInterval(parsedInterval);
            } catch (ParseException e) {
            }
        }
        return config;
    }

    public VmoConfig getOrchestratorConfig() {
        Map<String, String> vmoConfig = getRawConfigFamily(ConfigurationProperty.Family.Orchestrator);
        // The orchestrator password is decrypted in place before VmoConfig reads the map.
        String encrypted = vmoConfig.get("password");
        if (encrypted != null) {
            vmoConfig.put("password", decrypt(encrypted));
        }
        VmoConfig config = new VmoConfig();
        config.populate(vmoConfig);
        return config;
    }

    /**
     * Creates a new loader for each call, so every call reads the family again through the
     * session; protected so subclasses can supply the maps.
     */
    protected Map<String, String> getRawConfigFamily(ConfigurationProperty.Family family) {
        ConfigurationFamilyMapLoader loader = new ConfigurationFamilyMapLoader(family);
        return loader.load(session);
    }

}
