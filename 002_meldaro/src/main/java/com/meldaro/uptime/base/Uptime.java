/*
 * Holds the current UptimeInstance in static state and exposes static shortcuts to its startup and
 * full configuration. main loads the startup configuration first and then sets the locale,
 * registers a shutdown hook, configures logging and the chart license before running the instance.
 * Logging is built in layers: a master level on "com.meldaro", a fixed INFO level for the agent
 * logger, an on/off audit logger, and finally per-logger overrides read from an optional
 * properties file. Startup failures either throw or end the JVM, depending on the wrapped flag.
 */
package com.meldaro.uptime.base;

import ChartDirector.Chart;

import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.communication.AgentSettings;
import com.meldaro.uptime.erdc.snmp.SnmpConnectionDefinition;
import com.meldaro.uptime.wmi.WmiLogin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Appender;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * This class keeps track of the running instance of uptime. You can manually
 * set a single instance when you are doing configuration manipulation or other changes.
 * Use this class to allow the calling process to fetch the runtime instance of uptime
 */
public class Uptime {
    /**
     * Handed to Chart.setLicenseCode once during main.
     */
    private static String CD_LICENSE = "CHARTDIRECTOR_LICENSE_CODE_PLACEHOLDER";

    private static final Logger logger = Logger.getLogger(Uptime.class);
    /**
     * Every static getter reads this field, so replacing it through setUptime redirects all of
     * them.
     */
    private static UptimeInstance uptimeInstance = new UptimeInstance();
    /**
     * Replaced by main's first argument unless that argument is "--log-memory"; loadConfig and
     * reloadStartupConfig read it later.
     */
    private static String configFile = "uptime.conf";
    /**
     * Chooses between throwing and exiting the JVM when startup cannot proceed.
     */
    private static boolean wrapped = false;

    public static UptimeInstance getUptimeInstance() {
        return uptimeInstance;
    }

    public static String getExternalScriptPath() {
        return getUptimeInstance().getExternalScriptPath();
    }

    public static UptimeConfig getConfiguration() {
        // Reads the startup part from the config file on first use, as getStartupConfig does.
        getUptimeInstance().getStartupConfig();
        return getUptimeInstance().getUptimeConfig();
    }

    /**
     * Order matters: the master level is set first, and the per-logger overrides are applied last,
     * so a file entry for a sub-logger wins over the master level.
     */
    public static void reloadLogging() {
        initializeLogger();
        LogManager.getLogger("com.meldaro.AGENT").setLevel(Level.INFO);
        setupAuditLog();
        loadFineGrainedLoggingControl();
    }

    private static void setupAuditLog() {
        boolean auditLogEnabled = getStartupConfig().isAuditLogEnabled();
        // Either everything is logged to the audit logger or nothing is.
        Level auditLevel = auditLogEnabled ? Level.ALL : Level.OFF;
        LogManager.getLogger("com.meldaro.AUDIT_LOG").setLevel(auditLevel);
    }

    private static void loadFineGrainedLoggingControl() {
        File loggingControlFile = getStartupConfig().getLoggingControlFile();
        if (loggingControlFile == null) {
            // If there is no filename specified then just return.
            // No file is ok.
            return;
        }
        // A missing or unreadable file yields an empty Properties object, so the loop below does
        // nothing.
        Properties additionalLogProperties = loadAdditionaLogProperties(loggingControlFile);
        for (Object keyObject : additionalLogProperties.keySet()) {
            String logClass = (String) keyObject;
            String logLevel = additionalLogProperties.getProperty(logClass);
            try {
                List<String> appenders = new ArrayList<String>();
                // For example, "debug, MyAppender, Other" gives level "debug" and the appenders
                // MyAppender and Other.
                if (logLevel.contains(",")) {
                    // if logLevel parameter contains "," (comma), then
                    // logLevel should be specified along with one or more
                    // appenders. split them up.
                    String[] result = logLevel.split(",");
                    logLevel = result[0].trim(); // after split, first
                                                 // element should be
                                                 // logLevel
                    // (Ex: debug,MyAppender => debug)
                    for (int i = 1; i < result.length; i++) {
                        appenders.add(result[i].trim());
                    }
                }
                // log4j's toLevel falls back to DEBUG for an unrecognised name, so a typo still
                // sets a level.
                Level level = Level.toLevel(logLevel);
                Logger currentLogger = LogManager.getLogger(logClass);
                currentLogger.setLevel(level);

                if (appenders.isEmpty()) {
                    // no appenders specified.
                    logger.info("Additional logging - logger:" + currentLogger.getName() + ", level:" + level);
                } else {
                    // The level has already been set before the appenders are attached, so a
                    // missing appender only skips that attachment.
                    addAppenders(appenders, level, currentLogger);
                }
            } catch (Exception e) {
                // A failure on one entry is logged and the loop continues with the next key.
                logger.warn("Additional logging - logger directive malformed: " + logClass + "=" + logLevel);
            }
        }

    }

    private static void addAppenders(List<String> appenders, Level level, Logger currentLogger) {
        for (String appender : appenders) {
            Appender appenderToAdd = findAppender(appender);
            if (appenderToAdd == null) {
                logger.warn("Additional logging - could not find requested appender: " + appender);
            } else {
                currentLogger.addAppender(appenderToAdd);
                logger.info("Additional logging - logger:" + currentLogger.getName() + ", level:"
                        + level + ", appender:" + appender);
            }
        }
    }

    /**
     * Returns the first appender with this name found on any current logger, or null when none has
     * it.
     */
    private static Appender findAppender(String appender) {
        // search every current logger for an appender with the given name
        @SuppressWarnings("rawtypes")
        Enumeration allLoggers = LogManager.getCurrentLoggers();
        while (allLoggers.hasMoreElements()) {
            Logger currentLogger = (Logger) allLoggers.nextElement();
            Appender found = currentLogger.getAppender(appender);
            if (found != null) {
                return found;
            } // else keep looking
        }
        return null;
    }

    private static Properties loadAdditionaLogProperties(File loggingControlFile) {
        Properties additionalLogProperties = new Properties();

        try {
            FileInputStream lcfs = new FileInputStream(loggingControlFile);
            additionalLogProperties.load(lcfs);
            lcfs.close();
        } catch (FileNotFoundException e) {
            Level configLevel = getConfigLevel();
            logger.debug("Additional logging - no logging control file found, using master level of: "
                    + configLevel.toString());
        } catch (IOException e) {
            Level configLevel = getConfigLevel();
            logger.debug("Additional logging - can't load logging control file, using master level of: "
                    + configLevel.toString());
        }

        return additionalLogProperties;
    }

    private static void initializeChartDirectorLicense() {
        Chart.setLicenseCode(CD_LICENSE);
    }

    /**
     * Sets the level on the shared "com.meldaro" parent logger and passes the developer flag to
     * StackLogger; main calls this again through reloadLogging.
     */
    public static void initializeLogger() {
        Level configLevel = getConfigLevel();

        LogManager.getLogger("com.meldaro").setLevel(configLevel);

        StackLogger.setDeveloper(getStartupConfig().isDeveloper());
    }

    public static ConnectionDefinition getConnectionDefinition() {
        return getStartupConfig().getConnectionDefinition();
    }

    public static Map<String, String> getSmtpParameters() {
        return getConfiguration().getSmtpParameters();
    }

    public static void setUptime(UptimeInstance uptime) {
        uptimeInstance = uptime;
    }

    /**
     * Uses configFile as it stands at call time, which may have been replaced by main's argument.
     */
    public static UptimeConfig loadConfig(Session session) {
        return getUptimeInstance().loadConfig(configFile, session);
    }

    public static UptimeConfig loadConfig() {
        return loadConfig((Session) null);
    }

    /**
     * Runs main with no arguments, so the default "uptime.conf" is used; exceptions are only
     * logged.
     */
    public static Thread runInThread() {
        // The started thread is returned so the caller can join it or check whether it is still
        // alive.
        Thread uptimeThread = new Thread(new Runnable() {
            public void run() {
                try {
                    Uptime.main(new String[]{});
                } catch (Exception e) {
                    StackLogger.error(Uptime.class, e, "Uptime stopped with an error.");
                }
            }
        });
        uptimeThread.start();

        return uptimeThread;
    }

    /**
     * Starts the memory logger on a daemon thread.
     */
    public static void startMemoryLogger() {
        Thread t = new Thread(new MemoryLogger(), "Memory Logger");
        // A daemon thread does not keep the JVM alive after the other threads finish.
        t.setDaemon(true);
        t.start();
    }

    public static void setWrapped(boolean wrapped) {
        Uptime.wrapped = wrapped;
    }

    public static void main(String[] args) {
        // "--log-memory" as the first argument starts the memory logger and keeps the default
        // config file; any other first argument names the config file. Further arguments are
        // ignored.
        if (args.length >= 1 && args[0].equals("--log-memory")) {
            startMemoryLogger();
        } else if (args.length >= 1) {
            configFile = args[0];
        }

        UptimeInstance uptime = getUptimeInstance();
        // Must come before the logging setup, because those steps read levels and flags from the
        // startup configuration.
        uptime.loadStartupConfig(configFile);
        Locale.setDefault(new Locale("en", ""));
        initializeShutdownHooks();
        initializeLogger();
        initializeChartDirectorLicense();
        reloadLogging();

        // An unacceptable environment ends startup with no cause. Any Throwable from runUptime,
        // including Errors, ends it with that cause.
        if (uptime.isEnvironmentAcceptable()) {
            try {
                uptime.runUptime();
            } catch (Throwable t) {
                quit(t);
            }
        } else {
            quit(null);
        }
    }

    private static void quit(Throwable t) {
        final String CANT_START_STRING = "up.time can not run, exiting...";
        // When wrapped, the failure is thrown as a RuntimeException, with the cause attached when
        // there is one; otherwise it is logged as fatal and the JVM exits with status 1.
        if (wrapped) {
            if (t == null) {
                throw new RuntimeException(CANT_START_STRING);
            }
            throw new RuntimeException(CANT_START_STRING, t);
        } else {
            if (t == null) {
                logger.fatal(CANT_START_STRING);
            } else {
                logger.fatal(CANT_START_STRING, t);
            }
            System.exit(1);
        }
    }

    private static void initializeShutdownHooks() {
        // The hook is bound to the instance current at this point; a later setUptime does not
        // change it.
        Runtime.getRuntime().addShutdownHook(new ShutdownHookThread(getUptimeInstance()));
    }

    public static StartupConfig getStartupConfig() {
        return getUptimeInstance().getStartupConfig();
    }

    public static boolean isEms() {
        return getStartupConfig().getEmsConfig().isEnabled();
    }

    public static boolean isMysql() {
        return getStartupConfig().getConnectionDefinition().getDatabaseType().isMysql();
    }

    public static AgentSettings getGlobalAgentConnection() {
        return getConfiguration().getPerformanceConnection().getAgentSettings();
    }

    public static WmiLogin getGlobalWmiConnection() {
        return getConfiguration().getPerformanceConnection().getWmiSettings();
    }

    private static Level getConfigLevel() {
        return getStartupConfig().getLoggingLevel();
    }

    /**
     * Clears the startup part of the current configuration and then reads it again from
     * configFile.
     */
    public static void reloadStartupConfig() {
        getConfiguration().setStartupConfig(null);
        getUptimeInstance().loadStartupConfig(configFile);
    }

    public static SnmpConnectionDefinition getGlobalSnmpConnection() {
        return getConfiguration().getPerformanceConnection().getSnmpConnectionDefinition();
    }

    public static boolean getGlobalDevicePingable() {
        return getConfiguration().getPerformanceConnection().getDevicePingable();
    }
}
