/*
 * Starts and stops one application instance. It holds the loaded configuration and checks that the
 * environment can run: the ICMP helper, the database, EMS and the UI-only link. On runUptime it
 * logs startup details, starts the basic threads, runs the database upgrade and licence check,
 * then uses a freshly loaded config to choose reporting, UI-only or full monitoring mode. The
 * DatabaseUpgradeStatus object is given to the thread manager before the upgrade, and its flag is
 * raised only while the upgrade runs. Config must be loaded through loadConfig or
 * loadStartupConfig before the checks or runUptime read startup settings, and shutdown stops
 * whatever threads runUptime started.
 */
package com.meldaro.uptime.base;

import com.meldaro.setup.BinaryVersion;
import com.meldaro.setup.upgrade.MyInfrastructureNamingUpdater;
import com.meldaro.setup.upgrade.Upgrader;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.datastore.DatabaseType;
import com.meldaro.uptime.base.net.DummyHostnameVerifier;
import com.meldaro.uptime.base.net.DummySSLSocketFactory;
import com.meldaro.uptime.base.util.KiloByteFormatter;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.configuration.ArchivingTuning;
import com.meldaro.uptime.configuration.ConnectionPoolTuning;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.configuration.UptimeConfigLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.license.LicenseManager;
import com.meldaro.uptime.runchecks.DatabaseCheck;
import com.meldaro.uptime.runchecks.EmsCheck;
import com.meldaro.uptime.runchecks.IcmpCheck;

import java.security.Security;
import java.util.Calendar;

import javax.net.ssl.HttpsURLConnection;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Instantiable encapsulation of uptime
 */
public class UptimeInstance {

	private static final Logger logger = Logger.getLogger(UptimeInstance.class);

	/**
	 * The year is read from the clock once, when the class is loaded.
	 */
	private static String APP_COPYRIGHT = "(C) " + Calendar.getInstance().get(Calendar.YEAR) + " uptime software inc.";
	private static String APP_NAME = "up.time";

	private VersionCheckResponse versionCheckResponse;
	private UptimeConfig uptimeConfig;

	/**
	 * Final and created in the constructor, so the object the thread manager receives keeps
	 * tracking upgrade state for the instance's whole life.
	 */
	private final DatabaseUpgradeStatus dbUpgradeStatus;
	/**
	 * Null until runUptime creates it, and null again after shutdown.
	 */
	private UptimeThreadManager threadManager;

	
	/**
	 * Protected, so only subclasses and same-package code such as the tests create instances; the
	 * config starts empty and its startup section stays null until something loads it.
	 */
	protected UptimeInstance() {
		this.versionCheckResponse = new VersionCheckResponse();
		this.uptimeConfig = new UptimeConfig();

		this.dbUpgradeStatus = new DatabaseUpgradeStatus();
	}

	/**
	 * Runs all four checks even after an earlier one fails, so one call logs every unmet
	 * prerequisite; the result is true only when all four pass, e.g. a missing ICMP helper alone
	 * makes it false.
	 */
	public boolean isEnvironmentAcceptable() {

		IcmpCheck icmpCheck = new IcmpCheck(this.uptimeConfig.getStartupConfig());
		boolean icmp = icmpCheck.acceptable();
		if (!icmp) {
			logger.fatal("Can't find icmp.exe in external script path");
		}
		
		DatabaseCheck dbCheck = new DatabaseCheck(this.uptimeConfig.getStartupConfig());
		boolean database = dbCheck.acceptable();
		if (!database) {
			logger.fatal("up.time was unable to connect to the database.");
		}

		EmsCheck emsCheck = new EmsCheck(this.uptimeConfig.getStartupConfig());
		boolean ems = emsCheck.acceptable();
		if (!ems) {
			logger.fatal("EMS is not available on up.time version 6.0.");
		}

		// Unlike the other checks, this one is given the whole config rather than only the startup
		// section.
		UiOnlyInstanceCheck uiCheck = new UiOnlyInstanceCheck(this.uptimeConfig);
		boolean ui = uiCheck.canCommunicateWithCore();
		if (!ui) {
			logger.fatal("up.time UI-Only Instance was unable to establish communication with the Monitoring Station (check UI-Only Instance configuration).");
		}

		return icmp && database && ems && ui;
	}

	public void runUptime() throws Exception {
		
		BinaryVersion version = new BinaryVersion();
		
		logger.info(APP_NAME + " " + version.toDisplayString() + " starting...");
		logger.info(APP_COPYRIGHT);
		logger.info("Starting " + APP_NAME + "...");
		logger.info(System.getProperty("java.vm.name") + " " + System.getProperty("java.runtime.version"));
		logger.info("Java heap size: " + getHeapSize());
		
		outputDbConnection(this.uptimeConfig);
		
		// Set before any threads start; a cache TTL of 0 means the JVM does not cache successful
		// name lookups.
		correctForStupidJavaUrlCachingDefault();
		
		threadManager = new UptimeThreadManager(this.uptimeConfig);
		// Only the basic threads start here, and they receive the same dbUpgradeStatus that
		// checkForUpgrade flags below.
		threadManager.startBasicThreadsOnly(this.dbUpgradeStatus);
		
		setCorrectNameForMyInfrastructure();
		// A failed upgrade rethrows here, so the licence check and every mode-specific step below
		// are skipped; this method does not stop the basic threads already started.
		checkForUpgrade();	
		checkLicenseValidity();
		
		// This local shadows the field: the mode branches below use the config returned by
		// Uptime.loadConfig(), while checkLicenseValidity above read the field.
		UptimeConfig uptimeConfig = Uptime.loadConfig();
		
		// Reporting instances skip the HTTPS and audit preparation and start no further threads.
		if (uptimeConfig.isReportingInstance()) {
			logger.info("This instance of uptime is a reporting instance.");
		} else {
			startupNonMonitorCorePreparation();
			
			if (uptimeConfig.isUiOnlyInstance()) {
				logger.info("This instance of uptime is a UI-only instance.");
				// UI-only instances add only the VirtualCenter inventory refresh thread on top of
				// the basic threads.
				threadManager.startVirtualCenterInventoryRefreshThread();
			} else {
				// EMS and plain monitoring instances differ only in the log line; both start the
				// full core threads.
				if (uptimeConfig.getEmsConfig().isEnabled()) {
					logger.info("This instance of uptime is an enterprise monitoring station");
				} else {
					logger.info("This instance of uptime is a monitoring instance.");
				}
				
				threadManager.startFullCoreThreads();
			}
		}

		logger.info(APP_NAME + " Started...");
	}

	public void shutdown() {
		// The null guard and clearing the field make a repeated call, or a call before runUptime,
		// do nothing.
		if (this.threadManager != null) {
			this.threadManager.shutdown();
			this.threadManager = null;
		}
	}

	private void outputDbConnection(UptimeConfig uptimeConfig) {
		StartupConfig startupConfig = uptimeConfig.getStartupConfig();
		
		ConnectionDefinition connection = startupConfig.getConnectionDefinition();
		logDatabaseConnection(connection);		
		logSpecificDatabaseSettings(startupConfig.getConnectionTuning());
		logArchiveSettings(startupConfig.getArchivingTuning());
		// The service thread count may be null, in which case nothing is logged for it.
		Integer serviceThreads = startupConfig.getServiceThreadPoolSize();
		logSetting("serviceThreads", serviceThreads);
	}

	private void logArchiveSettings(ArchivingTuning archivingTuning) {
		logSetting("delendaChunkSize", archivingTuning.delendaSamplesToDelete);

	}

	private void logDatabaseConnection(ConnectionDefinition connection) {
		DatabaseType dbType = connection.getDatabaseType();
		String hostname = connection.getHostname();
		int port = connection.getPort();
		String databasename = connection.getDatabasename();
		String username = connection.getUsername();
		logger.info("using " + dbType + " on " + hostname + ":" + port + " db: " + databasename + " username: " + username);
	}

	private void logSpecificDatabaseSettings(ConnectionPoolTuning connectionTuning) {
		logSetting("connectionPoolMaximum", connectionTuning.maxPoolSize);
		logSetting("connectionPoolTimeout", connectionTuning.checkoutTimeout);
		logSetting("connectionPoolMaxIdleTime", connectionTuning.maxIdleTime);
		logSetting("connectionPoolNumHelperThreads", connectionTuning.helperThreadsCount);
	}

	/**
	 * Null means the setting was not configured, so it is left out of the log instead of printing
	 * "null".
	 */
	private void logSetting(String setting, Integer value) {
		if (value!=null) {
			logger.info(setting + ": " + value);
		}
	}
	
	private String getHeapSize() {
		// maxMemory is in bytes and the formatter is given kilobytes, e.g. a 512 MiB limit of
		// 536870912 bytes is passed as 524288.
		long heapBytes = Runtime.getRuntime().maxMemory();
		KiloByteFormatter formatter = new KiloByteFormatter();
		return formatter.getScaledValueWithUnits(heapBytes / 1024);
	}

	private void setCorrectNameForMyInfrastructure() {
		new MyInfrastructureNamingUpdater().install();
	}

	private void correctForStupidJavaUrlCachingDefault() {
		Security.setProperty("networkaddress.cache.ttl", "0");
	}

	// Flag unlicensed entities on monitoring instances during start up
	private void checkLicenseValidity() {
		// This method only logs a warning and stops nothing itself; it reads the field config, not
		// the one reloaded later in runUptime.
		if (uptimeConfig.isMonitoringInstance() && !LicenseManager.allEntitiesHaveLicenses()) {
			logger.warn("Licensing violation - monitoring will not run until problem is resolved.");
		}
	}

	/**
	 * Runs for UI-only and monitoring instances, never for reporting ones.
	 */
	private void startupNonMonitorCorePreparation() {
		checkAuditLogging();
		subvertHttpsSecurity();
	}

	private void checkAuditLogging() {
		// Audit logging is reported as enabled only when the audit logger's level is exactly ALL;
		// any other level counts as disabled.
		if (LogManager.getLogger("com.meldaro.AUDIT_LOG").getLevel().toInt() == Level.ALL.toInt()) {
			LogManager.getLogger(UptimeInstance.class).info("Audit logging is enabled...");
		} else {
			LogManager.getLogger(UptimeInstance.class).info("Audit logging is disabled...");
		}
	}

	private void checkForUpgrade() throws Exception {
		logger.info("Checking database version...");
		final Upgrader upgrader = new Upgrader();
		try {
			// The flag goes up before the upgrade, and the finally block lowers it whether
			// doUpgrade succeeds or throws, so the shared status never stays in the upgrading
			// state.
			this.dbUpgradeStatus.setUpgrading(true);
			upgrader.doUpgrade();
		} catch (final Exception e) {
			StackLogger.error(this, e, "Upgrade failed.");
			// Rethrown after logging so that runUptime aborts instead of continuing with a
			// database whose upgrade failed.
			throw e;
		} finally {
			this.dbUpgradeStatus.setUpgrading(false);
		}
	}

	private void subvertHttpsSecurity() {
		// These replace the JVM-wide defaults, so every later HttpsURLConnection that does not set
		// its own factory or verifier uses the dummy classes.
		HttpsURLConnection.setDefaultSSLSocketFactory(new DummySSLSocketFactory());
		HttpsURLConnection.setDefaultHostnameVerifier(new DummyHostnameVerifier());

		// Make the JavaMail stuff use the dummy factory
		System.setProperty("mail.SSLSocketFactory.class", DummySSLSocketFactory.class.getName());
	}
	
	public UptimeConfig getUptimeConfig() {
		return uptimeConfig;
	}
	
	public void setUptimeConfig(UptimeConfig uptimeConfig) {
		this.uptimeConfig = uptimeConfig;
	}

	/**
	 * Only loads the same config file once
	 */
	public UptimeConfig loadConfig(String configFile, Session session) {
		// The current config is passed to the loader, and whatever it returns replaces the field,
		// so the getters below read it afterwards; reloading the same file keeps the first values,
		// as the test expects.
		UptimeConfigLoader loader = new UptimeConfigLoader();
		loader.setSession(session);
		loader.setConfigFile(configFile);
		
		final UptimeConfig config = loader.getConfig(getUptimeConfig());
		this.setUptimeConfig(config);
		return config;
	}


	public String getExternalScriptPath() {
		return getUptimeConfig().getExternalScriptPath();
	}

	public VersionCheckResponse getVersionCheckResponse() {
		return versionCheckResponse;
	}

	public void setVersionCheckResponse(VersionCheckResponse versionCheckResponse) {
		this.versionCheckResponse = versionCheckResponse;
	}
	
	public StartupConfig getStartupConfig() {
		// Re-runs startup initialization on the held config on every call before returning its
		// startup section, unlike getStartupConfigNoInit.
		UptimeConfigLoader loader = new UptimeConfigLoader();
		loader.initializeStartupConfig(this.uptimeConfig);
		return this.uptimeConfig.getStartupConfig();
	}
	
	/**
	 * Returns the section as it stands, which is null on a fresh instance that has loaded nothing.
	 */
	protected StartupConfig getStartupConfigNoInit() {
		return this.uptimeConfig.getStartupConfig();
	}
	
	public void loadStartupConfig( String filename ) {
		// Fills the startup section of the existing config object in place from the given file;
		// the config field itself is not replaced.
		UptimeConfigLoader loader = new UptimeConfigLoader();
		loader.setConfigFile(filename);
		loader.initializeStartupConfig(this.uptimeConfig);
	}

}
