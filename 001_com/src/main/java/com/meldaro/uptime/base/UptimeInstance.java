/*
 * Holds the running server's state: the current UptimeConfig, a stop flag, the database upgrade
 * status and the latest version-check response. isEnvironmentAcceptable gates startup with four
 * checks. runUptime then starts the basic threads, updates the infrastructure name, upgrades the
 * database, checks licensing and reloads the config. Depending on the instance type, it then
 * starts the full core threads, waits until the stop flag is set, and shuts the threads down.
 * Configuration is built by UptimeConfigLoader, either in full through loadConfig or for the
 * startup part only through the getStartupConfig methods.
 */
package com.meldaro.uptime.base;

import com.meldaro.setup.BinaryVersion;
import com.meldaro.setup.upgrade.MyInfrastructureNamingUpdater;
import com.meldaro.setup.upgrade.Upgrader;
import com.meldaro.uptime.base.datastore.DatabaseType;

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
import javax.net.ssl.SSLSocketFactory;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class UptimeInstance {

    private Logger logger = Logger.getLogger(UptimeInstance.class);

    /**
     * The year is taken once, when the class loads.
     */
    private static String APP_COPYRIGHT = "(C) " + Calendar.getInstance().get(Calendar.YEAR) + " Example Corp.";

    private static String APP_NAME = "up.time";

    private VersionCheckResponse versionCheckResponse = new VersionCheckResponse();

    /**
     * volatile so a stop request made from another thread is seen by the polling loop in
     * runUptime.
     */
    private volatile boolean stopThreads = false;

    /**
     * The currently loaded uptime configuration.
     */
    private UptimeConfig uptimeConfig = new UptimeConfig();

    /**
     * Handed to the basic threads, and marked as upgrading only while checkForUpgrade runs.
     */
    private DatabaseUpgradeStatus dbUpgradeStatus = new DatabaseUpgradeStatus();

    protected UptimeInstance() {
        super();
    }

    /**
     * All four checks always run, even after an earlier failure, so each problem gets logged. The
     * EMS check logs nothing here, and the UI check logs its own failure.
     */
    public boolean isEnvironmentAcceptable() {
        IcmpCheck icmpCheck = new IcmpCheck(uptimeConfig.getStartupConfig());
        boolean icmp = icmpCheck.acceptable();
        if (!icmp) {
            logger.fatal("Can't find icmp.exe in external script path");
        }
        DatabaseCheck dbCheck = new DatabaseCheck(uptimeConfig.getStartupConfig());
        boolean database = dbCheck.acceptable();
        if (!database) {
            logger.fatal("up.time was unable to connect to the database.");
        }
        EmsCheck emsCheck = new EmsCheck(uptimeConfig.getStartupConfig());
        boolean ems = emsCheck.acceptable();
		UiOnlyInstanceCheck uiCheck = new UiOnlyInstanceCheck(uptimeConfig);
        boolean ui = uiCheck.canCommunicateWithCore();

        return icmp && database && ems && ui;
    }

	/**
	 * This does all of the necessary initialization tasks and starts all of the
	 * threads up.time needs to run.
	 */
	public void runUptime() throws Exception {
		// Reset so that a stop request left over from an earlier run does not end this one at
		// once.
		stopThreads = false;
		BinaryVersion version = new BinaryVersion();
		logger.info(APP_NAME + " " + version.toDisplayString() + " starting...");
		logger.info(APP_COPYRIGHT);
		logger.info("Starting up.time...");
		logger.info(System.getProperty("java.vm.name") + " "
				+ System.getProperty("java.runtime.version"));
		long heap = Runtime.getRuntime().maxMemory();
		logger.info("Java heap size: " + heap + " bytes");
        StartupConfig startupConfig = uptimeConfig.getStartupConfig();
        logStartupSettings(startupConfig);
        // Done before any threads start, so their name lookups use the uncached setting.
        correctForStupidJavaUrlCachingDefault();

        UptimeThreadManager threadManager = new UptimeThreadManager(uptimeConfig);
        // The basic threads get the upgrade status before the upgrade begins, so they can see when
        // it is in progress.
        threadManager.startBasicThreadsOnly(dbUpgradeStatus);
        setCorrectNameForMyInfrastructure();
        checkForUpgrade();
        checkLicenseValidity();
        // reload the configuration now that the database is upgraded.
		UptimeConfig uptimeConfig = Uptime.loadConfig();
		logger.info("Java heap size: " + heap + " bytes");
		// A reporting instance gets neither the preparation step nor the extra threads. A UI-only
		// instance gets the preparation only. Every other instance gets the preparation plus the
		// full core threads; EMS and plain monitoring differ only in the log line.
		if (!uptimeConfig.isReportingInstance()) {
            startupNonMonitorCorePreparation();
			if (uptimeConfig.isUiOnlyInstance()) {
				logger.info("This instance of uptime is a UI-only instance.");
			} else {
                if(uptimeConfig.getEmsConfig().isEnabled()){
                    logger.info("This instance of uptime is an enterprise monitoring station");
                }else{
                    logger.info("This instance of uptime is a monitoring instance.");
                }
                threadManager.startFullCoreThreads();
            }

		} else {
			logger.info("This instance of uptime is a reporting instance.");
		}

		logger.info("up.time Started...");
		// The flag is polled every 5 seconds, so a stop may take up to about 5 seconds to act. An
		// interrupt also leaves the loop, and both exits reach threadManager.shutdown.
		try {
			// Prevent up.time from exiting.
			while (!stopThreads) {
				Thread.sleep(5000);
			}
		} catch (InterruptedException e) {
		}

        threadManager.shutdown();
	}

    private void logStartupSettings(StartupConfig startupConfig) {
        ConnectionPoolTuning connectionTuning = startupConfig.getConnectionTuning();
        DatabaseType databaseType = startupConfig.getConnectionDefinition().getDatabaseType();
        logSetting("dbType", databaseType.toString());
        logSetting("connectionPoolMaximum", connectionTuning.maxPoolSize);
        logSetting("connectionPoolTimeout", connectionTuning.checkoutTimeout);
        logSetting("connectionPoolMaxIdleTime", connectionTuning.maxIdleTime);
        logSetting("connectionPoolNumHelperThreads", connectionTuning.helperThreadsCount);
        Integer serviceThreads = startupConfig.getThreadPoolSize();
        logSetting("serviceThreads", serviceThreads);
    }

    /**
     * Null values are skipped; non-null values go through the String overload.
     */
    private void logSetting(String setting, Integer value) {
        if(value != null)
            logSetting(setting, value.toString());
    }

    private void logSetting(String setting, String value) {
        if(value != null)
            logger.info(setting + ": " + value);
    }

    private void setCorrectNameForMyInfrastructure() {
        new MyInfrastructureNamingUpdater().install();
    }

    /**
	 * Disables caching of successful DNS lookups so that name lookups are
	 * always resolved afresh.
	 */
	private void correctForStupidJavaUrlCachingDefault() {
		Security.setProperty("networkaddress.cache.ttl", "0");
	}

	/**
	 * Determines if the current license, or lack thereof, is a problem for
	 * monitoring.
	 */
	private void checkLicenseValidity() {
		// Reads requiresLicense from the field and runs after the database upgrade. An EMS
		// instance checks only for an EMS license part, and any other instance checks that every
		// entity has a license. Either problem only logs a warning and does not stop startup.
		if (uptimeConfig.requiresLicense()) {
			if (Uptime.isEms()) {
				// a missing EMS license part only produces a warning.
				if (!LicenseManager.hasEmsLicensePart()) {
					logger
							.warn("NOTE: You are running in multi-datacenter mode without a license.  Data synchronization will not work until you enter your license.");
				}
			} else {
				if (!LicenseManager.allEntitiesHaveLicenses()) {
					logger
							.warn("Licensing violation - monitoring will not run until problem is resolved.");
				}
			}
		}
	}

	/**
	 * Preparation done for every instance that is not a reporting instance.
	 *
	 */
	private void startupNonMonitorCorePreparation() {
		checkAuditLogging();
		subvertHttpsSecurity();
	}

	/**
	 * Logs whether audit logging is enabled.
	 *
	 */
	private void checkAuditLogging() {
		Logger auditlogger = LogManager.getLogger("com.meldaro.AUDIT_LOG");
		// Compares with ALL because Uptime.setupAuditLog sets this logger to either ALL or OFF.
		if (auditlogger.getLevel().toInt() == Level.ALL.toInt())
			LogManager.getLogger(UptimeInstance.class).info("Audit logging is enabled...");
		else
			LogManager.getLogger(UptimeInstance.class).info("Audit logging is disabled...");
	}

	private void checkForUpgrade() throws Exception {
		logger.info("Checking database version...");
		Upgrader upgrader = new Upgrader();
		try {
            // Set before the upgrade and cleared in finally, so the flag is reset whether the
            // upgrade succeeds or fails; a failure is logged and rethrown to the caller.
            dbUpgradeStatus.setUpgrading(true);
			upgrader.doUpgrade();
		} catch (Exception e1) {
			logger.error("Upgrade failed", e1);
			throw e1;
		} finally {
            dbUpgradeStatus.setUpgrading(false);
		}
	}

	// NOTE: this method should only be called for non-core-monitor instances.
	private void subvertHttpsSecurity() {

		// Sets the default factory for HTTPS connections in the whole JVM to the platform's
		// default SSL socket factory.
		HttpsURLConnection.setDefaultSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());

		// email over ssl uses the platform's default socket factory and certificate checks.

	}

	public boolean isStopThreads() {
		return stopThreads;
	}

	public void setStopThreads(boolean stopThreads) {
		this.stopThreads = stopThreads;
	}

	public UptimeConfig getUptimeConfig() {
		return uptimeConfig;
	}

	public void setUptimeConfig(UptimeConfig uptimeConfig) {
		this.uptimeConfig = uptimeConfig;
	}

    /**
     * Starts from a new UptimeConfig and a loader given the session (null when called from
     * Uptime.loadConfig()) and the file. The result replaces the current config and is also
     * returned.
     */
    public UptimeConfig loadConfig(String configFile, Session session) {
        UptimeConfig existing = new UptimeConfig();
        UptimeConfigLoader loader = new UptimeConfigLoader();
        loader.setSession(session);
        loader.setConfigFile(configFile);
        UptimeConfig config = loader.getConfig(existing);
        setUptimeConfig(config);
        return config;
    }

    /**
     * @return the external script path.
     */
    public String getExternalScriptPath() {
        return getUptimeConfig().getExternalScriptPath();
    }

    public VersionCheckResponse getVersionCheckResponse() {
        return versionCheckResponse;
    }

    public void setVersionCheckResponse(VersionCheckResponse versionCheckResponse) {
        this.versionCheckResponse = versionCheckResponse;
    }

    /**
     * Re-initializes the startup part of the current config on each call, using a loader with no
     * file set, and returns the result.
     */
    public StartupConfig getStartupConfig() {
        UptimeConfigLoader loader = new UptimeConfigLoader();
        loader.initializeStartupConfig(uptimeConfig);
        return uptimeConfig.getStartupConfig();
    }

    /**
     * Like the getter above, but the loader reads the given file; the result is stored on the
     * current config rather than returned.
     */
    public void getStartupConfig(String filename) {
        UptimeConfigLoader loader = new UptimeConfigLoader();
        loader.setConfigFile(filename);
        loader.initializeStartupConfig(uptimeConfig);
    }
}
