/*
 * Builds an UptimeConfig from two sources: a properties file, read only while the config has no
 * startup settings yet, and database rows, read again on every getConfig call. getConfig first
 * fills StartupConfig from the file through populateStartupConfiguration. It then loads the Uptime
 * family rows into a Properties object and hands them to populateDynamicProperties, which also
 * pulls other families (SMTP, Orchestrator, GlobalScan, MyPortal, PerformanceConnection) and LDAP
 * settings through the shared session. setSession, and setConfigFile if the default path is not
 * wanted, must be called before getConfig, since every database loader and the file read use those
 * two fields. Values read through getProperty are trimmed, and most missing keys leave the
 * config's existing value alone.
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

	private Logger logger = LogManager.getLogger(UptimeConfigLoader.class);
	/**
	 * A relative path, so FileInputStream resolves it against the process working directory unless
	 * setConfigFile replaces it.
	 */
	private String configFile = "uptime.conf";
	/**
	 * Passed to every database loader here (family maps, LDAP, MyPortal parser, Uptime property
	 * list). It stays null until setSession is called.
	 */
	private Session session;

	/**
	 * Fills and returns the same object it is given. Startup settings are loaded only on the first
	 * call for a given config, while dynamic settings are reread from the database on every call.
	 * The startup step runs first.
	 */
	public UptimeConfig getConfig(UptimeConfig uptimeConfig) {
		initializeStartupConfig(uptimeConfig);
		updateDynamicProperties(uptimeConfig);
		return uptimeConfig;
	}

	/**
	 * Reads the Uptime family from the database into Properties, then applies those values and the
	 * other database families to the config.
	 */
	private void updateDynamicProperties(UptimeConfig uptimeConfig) {
		populateDynamicProperties(populatePropertiesFromDatabase(),
				uptimeConfig);
	}

	public void initializeStartupConfig(UptimeConfig uptimeConfig) {
		// This guard keeps the file from being reread once StartupConfig is set, so edits to the
		// file take effect only for a config object that has not yet been initialized.
		if (!uptimeConfig.isStartupConfigInitialized()) {
			StartupConfig startupConfig = loadStartupConfig();
			uptimeConfig.setStartupConfig(startupConfig);
		}
	}

	private StartupConfig loadStartupConfig() {
		return populateStartupConfiguration(loadPropertiesFromFile(configFile));
	}

	/**
	 * Public so callers can apply a Properties object they built themselves. Several values still
	 * come from the database through the session, whatever the properties contain.
	 */
	public void populateDynamicProperties(Properties properties,
			UptimeConfig uptimeConfig) {
		uptimeConfig.setSmtpParameters(loadSMTPSettings());

		uptimeConfig
				.setDefaultGlobalScanPreferences(getGlobalScanPreferences(properties));

		uptimeConfig
				.setResourceScanPreferences(getResourceScanPreferences(properties));

		uptimeConfig.setUpgradePortal(getUpgradePortal(properties));

		uptimeConfig.setOrchestratorConfig(getOrchestratorConfig());

		String versionCheck = getProperty(properties, "versionCheck");
		// Only the exact lowercase string "false" turns the check off. Any other value, or a
		// missing key, leaves the config's current setting unchanged.
		if ("false".equals(versionCheck)) {
			uptimeConfig.setVersionCheck(false);
		}
		String performanceCheckInterval = getProperty(properties, "performanceCheckInterval");
		if (performanceCheckInterval != null) {
			uptimeConfig.setPerformanceCheckInterval(new Seconds(performanceCheckInterval));
		}
		// A missing key leaves the expiry untouched. A value that is not a number, such as
		// "thirty", is logged and replaced by 30 days.
		String reportCacheExpiryDays = getProperty(properties, "reportCacheExpiryDays");
		if (reportCacheExpiryDays != null) {
			Integer expiryDays;
			try {
				expiryDays = new Integer(reportCacheExpiryDays);
			} catch (NumberFormatException e) {
				logger.warn("Couldn't parse cache expiry days parameter, Using default", e);
				expiryDays = new Integer(30);
			}
			uptimeConfig.setReportCacheExpiryDays(expiryDays);
		}
		String reportEmailScript = getProperty(properties, "reportEmailScript");
		if (isNonEmpty(reportEmailScript)) {
			uptimeConfig.setReportEmailScript(new File(reportEmailScript));
		}

		// This runs inside the dynamic step, which getConfig calls after the startup step.
		setRemoteReportServerParams(properties, uptimeConfig);

		String httpProxyHost = getProperty(properties, "httpProxyHost");
		if (isNonEmpty(httpProxyHost)) {
			uptimeConfig.setHttpProxyHost(httpProxyHost);
		}
		String httpProxyPort = getProperty(properties, "httpProxyPort");
		if (isNonEmpty(httpProxyPort)) {
			// Integer.parseInt throws NumberFormatException for a non-numeric port such as "80a",
			// which aborts the rest of this method.
			uptimeConfig.setHttpProxyPort(Integer.parseInt(httpProxyPort));
		}
		String rssFeedUrl = getProperty(properties, "rssFeedUrl");
		if (isNonEmpty(rssFeedUrl)) {
			uptimeConfig.setRssFeedUrl(rssFeedUrl);
		}

		String httpProxyUsername = getProperty(properties, "httpProxyUsername");
		if (isNonEmpty(httpProxyUsername)) {
			uptimeConfig.setHttpProxyUsername(httpProxyUsername);
		}

		String httpProxyPassword = getProperty(properties, "httpProxyPassword");
		if (isNonEmpty(httpProxyPassword)) {
			uptimeConfig.setHttpProxyPassword(httpProxyPassword);
		}
		
		uptimeConfig.setSplunkConfig(getSplunkConfig(properties));
		
		populateWebAppSettings(properties, uptimeConfig);

		String default3DGraphs = getProperty(properties, "default3DGraphs");
		updateDefault3D(uptimeConfig, default3DGraphs);

		String shouldDisableArchiver = getProperty(properties, "enableArchiver");
		// The enableArchiver value goes through BooleanUtils.toBoolean: words such as "true",
		// "yes" or "on", in any case, give true, and other text gives false. A missing key leaves
		// the archiver setting unchanged.
		if (shouldDisableArchiver != null) {
			uptimeConfig.setArchiverEnabled(BooleanUtils
					.toBoolean(shouldDisableArchiver));
		}

		String shouldEnableAcknowledgedSeparate = getProperty(properties,
				"acknowledgedSeparate");
		// This setting is always written. A missing key gives false because BooleanUtils.toBoolean
		// returns false for null.
		uptimeConfig.setAcknowledgedSeparate(BooleanUtils
				.toBoolean(shouldEnableAcknowledgedSeparate));

		UserAuthenticator authenticator = getUserAuthenticator();
		uptimeConfig.setUserAuthenticator(authenticator);

		// The view URL is set only when the enabled flag is "true", ignoring case. Otherwise the
		// URL keeps whatever value the config already had.
		if ("true".equalsIgnoreCase(getProperty(properties,
				"realtime.view.enabled"))) {
			uptimeConfig.setRealTimeViewUrl(getProperty(properties,
					"realtime.view.URL"));
		}

		uptimeConfig
				.setGlobalScanCustomTabConfig(getGlobalScanCustomTabConfig());

		uptimeConfig.setMyPortalCustomTabConfig(getMyPortalCustomTabConfig());
		
		uptimeConfig.setReportingImages(getReportingImageSettings(properties));

		uptimeConfig.setNetFlow(NetFlow.createFrom(properties));
		
		PerformanceConnection createFrom = getPerformanceConnection();
		uptimeConfig.setPerformanceConnection(createFrom);
	}

	private PerformanceConnection getPerformanceConnection() {
		// The map comes from the PerformanceConnection family. The stored wmi_password is replaced
		// in place by its decrypted form before createFrom reads the map, so the result holds the
		// plain password.
		Map<String, String> storedValues = getRawConfigFamily(ConfigurationProperty.Family.PerformanceConnection);
		String password = storedValues.get("wmi_password");
		if (password != null){
			String decrypted = decrypt(password);
			storedValues.put("wmi_password", decrypted);
		}
		return PerformanceConnection.createFrom(storedValues);
	}

	private ReportingImages getReportingImageSettings(Properties uptimeFamily) {
		ReportingImages reportingImages = new ReportingImages();
		reportingImages.populate(uptimeFamily);
		return reportingImages;
	}

	/**
	 * Protected, so a subclass can supply the tab config without the database. The parser gets the
	 * session before parsing.
	 */
	protected MyPortalCustomTabConfig getMyPortalCustomTabConfig() {
		MyPortalCustomTabConfigParser parser = new MyPortalCustomTabConfigParser();
		parser.setSession(session);
		return parser.parse(getRawConfigFamily(ConfigurationProperty.Family.MyPortal));
	}

	private GlobalScanCustomTabConfig getGlobalScanCustomTabConfig() {
		Map<String, String> config = getRawConfigFamily(ConfigurationProperty.Family.GlobalScan);
		String enabled = config.get("globalscan.custom.tab.enabled");
		// Returns null unless the enabled flag is "true", ignoring case. An enabled tab with no
		// URL or name still gets a config holding nulls.
		if (!"true".equalsIgnoreCase(enabled)) {
			return null;
		}
		String url = config.get("globalscan.custom.tab.URL");
		String name = config.get("globalscan.custom.tab.name");

		return new GlobalScanCustomTabConfig(url, name);
	}

	/**
	 * Reads the LDAP parameters through the session and picks an authenticator only by their
	 * authentication type. It is protected so it can be overridden.
	 */
	protected UserAuthenticator getUserAuthenticator() {
		LdapParameterLoader loader = new LdapParameterLoader();
		LdapParameters ldapParameters = loader.load(session);
		return UserAuthenticatorFactory.create(ldapParameters.getAuthenticationType());
	}

	public void updateDefault3D(UptimeConfig uptimeConfig, String default3DGraphs) {
		// The default is true. Only the exact string "false" turns 3D off, so "FALSE" or "no" keep
		// 3D on.
		uptimeConfig.setDefault3DGraphs(true);

		if ((default3DGraphs != null) && ("false".equals(default3DGraphs))) {
			uptimeConfig.setDefault3DGraphs(false);
		}
	}

	/**
	 * Turns the file's properties into a new StartupConfig. Most optional keys are applied only
	 * when present and non-empty. Numeric keys (serviceThreads, commandPort, dbCommandPort,
	 * maximumPdfReports, dbPort) throw NumberFormatException on non-numeric text, which stops the
	 * whole startup load.
	 */
	private StartupConfig populateStartupConfiguration(Properties properties) {
		StartupConfig startupConfig = new StartupConfig();
		startupConfig.setExternalScriptPath( loadExternalErdcScriptPath(properties) );
		// This can be null when the database settings fail verification.
		startupConfig.setConnectionDefinition( loadDBSettings( properties ) );
		startupConfig.setLoggingLevel( getParsedLoggingLevel( properties ) );

		String trustedIps = getProperty( properties, "trustedIpAddresses" );
		if ( trustedIps != null ) {
			startupConfig.setAllowedHosts(trustedIps);
		}

		String developer = getProperty( properties, "developer" );
		if ( "true".equals( developer ) ) {
			startupConfig.setDeveloper( true );
		}

		String auditEnabled = getProperty( properties, "auditEnabled" );
		// A missing or unrecognised auditEnabled value turns audit logging off.
		startupConfig.setAuditLogEnabled( BooleanUtils.toBoolean( auditEnabled) );

		String httpContext = getProperty( properties, "httpContext" );
		if ( isNonEmpty( httpContext ) ) {
			startupConfig.setHttpContext(httpContext);
		}

		String webappDocumentRoot = getProperty( properties, "webappDocumentRoot" );
		if ( isNonEmpty( webappDocumentRoot ) ) {
			startupConfig.setWebappDocumentRoot(new File(webappDocumentRoot));
		}

		String publishedReportRoot = getProperty( properties, "publishedReportRoot" );
		if ( isNonEmpty( publishedReportRoot ) ) {
			startupConfig.setPublishedReportRoot(new File(publishedReportRoot));
		}

		String loggingControlFile = getProperty( properties, "loggingControlFile" );
		if ( isNonEmpty( loggingControlFile ) ) {
			startupConfig.setLoggingControlFile(new File(loggingControlFile));
		}

		// This is read directly from Properties, so it skips the trimming done by getProperty: a
		// value like "40 " makes parseInt throw. It defaults to 50 threads when the key is absent.
		String numThreads = properties.getProperty( "serviceThreads", "50" );
		startupConfig.setThreadPoolSize( Integer.parseInt( numThreads ) );


		String reportingInstance = getProperty( properties, "reportingInstance" );
		if ( reportingInstance != null && "true".equalsIgnoreCase( reportingInstance ) ) {
			startupConfig.setReportingInstance(true);
		}

		String uiOnlyInstance = getProperty( properties, "uiOnlyInstance" );
		if ( uiOnlyInstance != null && "true".equalsIgnoreCase( uiOnlyInstance ) ) {
			startupConfig.setUiOnlyInstance(true);
		}


		// These two are copied even when null, and the port stays a string here.
		startupConfig.setUiOnlyInstanceMonitoringStationHost(getProperty(properties, "uiOnlyInstance.monitoringStationHost"));
		startupConfig.setUiOnlyInstanceMonitoringStationCommandPort(getProperty( properties, "uiOnlyInstance.monitoringStationCommandPort"));

		setCommandPortParams(properties, startupConfig);

		String maximumPdfReports = getProperty(properties, "maximumPdfReports");
		if ( isNonEmpty(maximumPdfReports)) {
			startupConfig.setMaximumPdfReports(Integer.parseInt(maximumPdfReports));
		}

		String httpdConf = getProperty(properties, "apacheDirectory");
		if ( isNonEmpty(httpdConf)) {
			startupConfig.setApacheDirectory(new File(httpdConf));
		}

		String myIniFile = getProperty(properties, "myIniFile");
		if ( isNonEmpty(myIniFile)) {
			startupConfig.setMyIniFile(new File(myIniFile));
		}

		String mysqlBinDirectory = getProperty(properties, "mysqlBinDirectory");
		if ( isNonEmpty(mysqlBinDirectory)) {
			startupConfig.setMysqlBinDirectory(new File(mysqlBinDirectory));
		}

		String logFileDir = getProperty(properties, "logFileDirectory");
		if ( isNonEmpty(logFileDir)) {
			startupConfig.setLogFileDirectory(new File(logFileDir));
		}
		
		// ConnectionPoolTuning and EmsConfig read their own keys from the same file properties.
		ConnectionPoolTuning tuning = ConnectionPoolTuning.createFrom(properties);
		startupConfig.setConnectionPoolTuning(tuning);
		
		startupConfig.setEmsConfig(getEmsConfig(properties));
		
		String reportStyle = getProperty(properties, "reportStyle");
		// A missing reportStyle, or "itext" in any case, selects iText reports. Any other value
		// leaves the StartupConfig default in place.
		if ( (reportStyle == null) || "itext".equalsIgnoreCase( reportStyle )) {
			startupConfig.setUseItextReports();
		}
		
		String virtualAppliance = getProperty(properties, "virtual.appliance");
		// The raw value, possibly null, is passed as is. How it maps to an installation type is
		// decided by VirtualApplianceInstallation.
		VirtualApplianceInstallation installationType = VirtualApplianceInstallation.getVirtualApplianceInstallation(virtualAppliance);
		startupConfig.setVmwareAppliance(installationType);
		
		return startupConfig;
	}

	private void populateWebAppSettings( Properties properties,
			UptimeConfig uptimeConfig) {
		//WebMonitor Settings
		String proxyHost = getProperty(properties, "webmonitor.proxyHost");
		// Both web monitor proxy values are set even when missing, so a key removed from the
		// database clears the earlier value on the next reload.
		uptimeConfig.setWebAppProxyHost(proxyHost);

		String proxyPort = getProperty(properties, "webmonitor.proxyPort");
		uptimeConfig.setWebAppProxyPort(proxyPort);
	}

	public SplunkConfig getSplunkConfig(Properties properties) {

		String splunkUrl = getProperty(properties, "splunk.url");
		// With no splunk.url the result is null, and populateDynamicProperties stores that null.
		// The other Splunk fields are not required.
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
		
		splunkConfig.setVersion(getSplunkVersion(properties));

		return splunkConfig;
	}

	private Integer getSplunkVersion(Properties properties) {
		// Uses version 2 when splunk.version is missing or not a number.
		return getIntegerValue(properties, 2,"splunk.version");
	}

	private Integer getIntegerValue(Properties properties,
			int defaultValue, String parameter) {
		String parameterValue = getProperty(properties, parameter);
		Integer parsedInt;
		try {
			// Integer.parseInt(null) also throws NumberFormatException, so a missing key and an
			// unparseable one both fall back to the default.
			parsedInt = Integer.parseInt(parameterValue);
		} catch (NumberFormatException e) {
			parsedInt = defaultValue;
		}
		return parsedInt;
	}

	private boolean isNonEmpty( String stringValue ) {
		// Whitespace-only values are already trimmed to "" by getProperty, so they count as empty
		// here.
		return stringValue != null && stringValue.length() > 0;
	}

	private void setCommandPortParams(Properties properties, StartupConfig startupConfig) {
		String commandPort = getProperty(properties, "commandPort");
		if (commandPort != null) {
			// Each port is set only when its key is present. Text that is not a number throws
			// NumberFormatException.
			startupConfig.setCommandPort( new Integer(commandPort) );
		}
		String dbCommandPort = getProperty(properties, "dbCommandPort");
		if (dbCommandPort != null) {
			startupConfig.setDbCommandPort( new Integer(dbCommandPort) );
		}
	}
	/**
	 * Works out the remote report server and port. If either one is given, the other is filled in:
	 * the host defaults to "localhost" and the port to the config's command port. For example,
	 * only remoteReportServerPort=9996 gives localhost:9996, while a host with the port "abc"
	 * gives that host plus the command port. If neither is given, both are set to null.
	 */
	public void setRemoteReportServerParams( Properties properties, UptimeConfig uptimeConfig) {
		String remoteReportServer = getProperty( properties, "remoteReportServer" );
		String remoteReportServerPort = getProperty( properties, "remoteReportServerPort" );

		Integer remoteIntegerPort = null;

		String shouldEnableReportingInstance = getProperty(properties, "remoteReportServerEnabled");
		// Stored separately from the host and port. A missing flag gives false.
		uptimeConfig.setRemoteServerEnabled(BooleanUtils.toBoolean(shouldEnableReportingInstance));

		try {
			// A missing or non-numeric port leaves this null instead of failing, unlike the other
			// port settings.
			remoteIntegerPort = new Integer( remoteReportServerPort );
		} catch ( NumberFormatException e ) {
		}

		if (remoteReportServer != null || remoteIntegerPort != null) {
			if (remoteReportServer == null) remoteReportServer = "localhost";
			if (remoteIntegerPort == null) remoteIntegerPort = uptimeConfig.getCommandPort();
		}
		uptimeConfig.setRemoteReportServerPort( remoteIntegerPort );
		uptimeConfig.setRemoteReportServer( remoteReportServer );
	}

	public UpgradePortal getUpgradePortal( Properties properties ) {
		UpgradePortal portal = new UpgradePortal();
		portal.setProtocol( getProperty( properties, "upgradeportal.protocol" ) );
		portal.setHostname(getProperty( properties, "upgradeportal.hostname" ) );
		portal.setPort( getProperty( properties, "upgradeportal.port" ));
		portal.setFile( getProperty( properties, "upgradeportal.file" ));
		// All four parts are stored first. The portal is returned only if isValidPortal accepts
		// them, otherwise null.
		if (portal.isValidPortal()) {
			return portal;
		}
		return null;
	}

	private Level getParsedLoggingLevel( Properties properties ) {
		String levelString = getProperty( properties, "loggingLevel" );
		if ( levelString == null ) {
			// A missing key gives INFO. A present but unknown name falls back to log4j's own
			// default in Level.toLevel(String), which is DEBUG.
			return Level.INFO;
		} else {
			return Level.toLevel( levelString );
		}
	}

	private ConnectionDefinition loadDBSettings(Properties properties) {
		ConnectionDefinition connectionDefinition = createConnectionDefinition(properties);
		DatabaseConnectionVerifier verifier = new DatabaseConnectionVerifier();
		boolean isValid = verifier.isValidDefinition( connectionDefinition );
		if ( !isValid ) {
			// An invalid definition is reported only on standard error, and the StartupConfig ends
			// up with a null connection definition instead of an exception.
			System.err.println(verifier.getErrorMessage());
			return null;
		}
		return connectionDefinition;
	}

	private ConnectionDefinition createConnectionDefinition(
			Properties properties) {
		String dbDriver = getProperty(properties, "dbDriver");
		String dbType = getProperty(properties, "dbType");
		String dbHostname = getProperty(properties, "dbHostname");
		// Defaults to 3308 and is read without trimming. Integer.parseInt below throws on
		// non-numeric text.
		String dbPort = properties.getProperty("dbPort", "3308");
		String dbName = getProperty(properties, "dbName");
		String dbUsername = getProperty(properties, "dbUsername");
		String dbPassword = getProperty(properties, "dbPassword");

		return new ConnectionDefinition(dbDriver, dbType,
				dbHostname, Integer.parseInt(dbPort), dbName, dbUsername, dbPassword);
	}

	private String loadExternalErdcScriptPath(Properties properties) {
		return getProperty(properties, "externalErdcScriptPath");
	}

	/**
	 * A missing or unreadable file becomes a RuntimeException naming the path, so startup stops
	 * here. The stream is closed only when load succeeds.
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
		// The stored smtpPassword is decrypted in place, so the returned map holds the plain
		// password under the same key.
		Map<String, String> smtpConfig = getRawConfigFamily(ConfigurationProperty.Family.SmtpServer);
		String encrypted = smtpConfig.get("smtpPassword");
		if (encrypted != null){
			smtpConfig.put("smtpPassword", decrypt(encrypted));
		}
		return smtpConfig;
	}

	private String decrypt(String encrypted) {
		PasswordEncrypter encrypter = new PasswordEncrypter();
		return encrypter.decrypt(encrypted);
	}

	/**
	 * Each threshold key is built as area.type.warn or area.type.crit, for example
	 * globalscan.cpu.warn. Missing keys give 70 for warn and 90 for crit.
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
		return getInt(properties, area + "." + type + ".warn", 70);
	}

	private int getCrit(Properties properties, String area, String type) {
		return getInt(properties, area + "." + type + ".crit", 90);
	}

	/**
	 * A missing key gives the default. A present but non-numeric value throws
	 * NumberFormatException, which also stops populateDynamicProperties.
	 */
	private int getInt(Properties properties, String string, int defaultValue) {
		String val = getProperty(properties, string );
		if (val == null) {
			return defaultValue;
		}
		return new Integer(val);
	}

	/**
	 * Trims surrounding whitespace so " true " matches "true". It returns null for a missing key.
	 */
	public String getProperty(Properties properties, String key) {
		String property = properties.getProperty(key);
		if (property != null){
			property = property.trim();
		}
		return property;
	}

	private Properties populatePropertiesFromDatabase() {
		Properties properties = new Properties();
		ConfigurationPropertyListLoader loader = new ConfigurationPropertyListLoader(ConfigurationProperty.Family.Uptime);
		loader.setConnectorFromSession(session);
		// The loader's untyped result is cast to a list of ConfigurationProperty. Rows with a null
		// value are skipped, because Properties, being a Hashtable, rejects null values with a
		// NullPointerException.
		List<ConfigurationProperty> list = (List) loader.execute();
		for (ConfigurationProperty property : list) {
			String value = property.getValue();
			if (value != null){
				properties.put(property.getName(), value);
			}
		}
		return properties;
	}

	public void setConfigFile(String configFile) {
		this.configFile = configFile;
	}

	/**
	 * Uses the same key scheme and defaults as the GlobalScan preferences, under the
	 * "resourcescan" prefix.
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
		// A missing ems.enabled key turns EMS off.
		config.setEnabled(BooleanUtils.toBoolean(getProperty(properties, "ems.enabled")));
		
		String lengthStr = getProperty(properties, "ems.shortNameLength");
		try {
			// A missing or bad length throws inside the try block and is swallowed, keeping
			// EmsConfig's own default.
			config.setShortNameLength(Integer.parseInt(lengthStr));
		} catch (Exception e) {
			// Leave the default
		}
		
		String hoursPerPullStr = getProperty(properties, "ems.hoursPerPull");
		try {
			int parseInt = Integer.parseInt(hoursPerPullStr);
			// Zero or negative hours are ignored, as are missing or unparseable values. For
			// example, "0" keeps the default and "6" sets 6 hours.
			if (parseInt > 0) {
				config.setHoursPerPull(parseInt);
			}
		} catch (Exception e) {
			// Leave the default
		}
		
		// Parsed with TimeIntervalFormat. If the text cannot be parsed, the default interval stays
		// in place.
		String intervalString = getProperty(properties, "ems.config.interval");
		if (intervalString != null) {
			TimeIntervalFormat parser = new TimeIntervalFormat();
			try {
				TimeInterval parsedInterval = parser.parse(intervalString);
				config.setConfigReplicationInterval(parsedInterval);
			} catch (ParseException e) {
				// Leave the default
			}
		}
		return config;
	}

	public VmoConfig getOrchestratorConfig() {
		Map<String, String> vmoConfig = getRawConfigFamily(ConfigurationProperty.Family.Orchestrator);
		// The Orchestrator password is decrypted in place before VmoConfig.populate reads the map.
		String encrypted = vmoConfig.get("password");
		if (encrypted != null){
			vmoConfig.put("password", decrypt(encrypted));
		}
		VmoConfig config = new VmoConfig();
		config.populate(vmoConfig);
		return config;
	}

	/**
	 * Protected so a subclass can supply family maps without a database. The methods above write
	 * decrypted passwords into the returned map.
	 */
	protected Map<String, String> getRawConfigFamily(ConfigurationProperty.Family family) {
		ConfigurationFamilyMapLoader loader = new ConfigurationFamilyMapLoader(family);
		Map<String, String> rawConfig = loader.load(session);
		return rawConfig;
	}
}
