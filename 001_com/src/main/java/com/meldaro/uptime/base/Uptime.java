/*
 * Static entry point and facade over one shared UptimeInstance, which every static getter reads
 * its configuration from. main chooses the startup file, then loads the startup config, sets the
 * locale, registers a shutdown hook, sets up logging and the chart license, and finally runs the
 * instance if its environment checks pass. Logging is set in layers: a master level on
 * com.meldaro, AGENT fixed at INFO, the audit log switched fully on or off, and then per-logger
 * overrides from an optional control file. setUptime swaps the shared instance, and all later
 * static calls use the new one.
 */
package com.meldaro.uptime.base;

import ChartDirector.Chart;

import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.communication.AgentSettings;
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
 * The main class of up.time.
 */
public class Uptime {

    /**
     * Passed to ChartDirector by initializeChartDirectorLicense during main.
     */
    private static String CD_LICENSE = "@winlic=CHARTDIRECTOR-LICENSE-PLACEHOLDER";

    // the master logger for the system.
    private static Logger logger = Logger.getLogger(Uptime.class);
    /**
     * Shared by all static methods below; replaced only through setUptime.
     */
    private static UptimeInstance uptimeInstance = new UptimeInstance();

    public static UptimeInstance getUptimeInstance() {
        return uptimeInstance;
    }

    /** @return the external script path. */
    public static String getExternalScriptPath() {
        return getUptimeInstance().getExternalScriptPath();
    }

    /** @return the uptime configuration object. */
    public static UptimeConfig getConfiguration() {
        return getUptimeInstance().getUptimeConfig();
    }

    public static void setStopThreads(boolean stopThreads) {
        uptimeInstance.setStopThreads(stopThreads);
    }

    /**
     * The order matters because later steps override earlier ones: the master level first, AGENT
     * forced to INFO, the audit level, and the control-file entries last. A control-file entry for
     * com.meldaro.AGENT or the audit logger therefore wins over the fixed levels.
     */
    public static void reloadLogging() {
        Level configLevel = getUptimeInstance().getUptimeConfig().getLoggingLevel();
        LogManager.getLogger("com.meldaro").setLevel(configLevel);
        LogManager.getLogger("com.meldaro.AGENT").setLevel(Level.INFO);
        setupAuditLog();
        loadFineGrainedLoggingControl(configLevel);
    }

    private static void setupAuditLog() {
        boolean auditLogEnabled = getUptimeInstance().getUptimeConfig().isAuditLogEnabled();
        // The audit log is all or nothing, which is the same ALL/OFF pair that
        // UptimeInstance.checkAuditLogging compares against.
        Level auditLevel = (auditLogEnabled) ? Level.ALL : Level.OFF;
        LogManager.getLogger("com.meldaro.AUDIT_LOG").setLevel(auditLevel);
    }

    /**
     * This allows individual loggers to have their levels set independently
     * of the master level for all.
     *
     * Each entry of the configured logging control file has the form
     * loggerName=LEVEL[,appender...]; any listed appenders are looked up among
     * the existing loggers and attached to the named logger.
     */
    private static void loadFineGrainedLoggingControl(Level configLevel) {
        File loggingControlFile = getUptimeInstance().getUptimeConfig().getLoggingControlFile();
        // With no control file configured, the levels set in reloadLogging stay as they are.
        if(loggingControlFile == null){
            return;
        }
        Properties additionalLogProperties = loadAdditionaLogProperties(configLevel, loggingControlFile);
        for (Object keyObject : additionalLogProperties.keySet()) {
            String logClass = (String) keyObject;
            String logLevel = additionalLogProperties.getProperty(logClass);
            try {
                List<String> appenders = new ArrayList<String>();

                // Example: "DEBUG, FILE, CONSOLE" gives the level "DEBUG" and the appenders [FILE,
                // CONSOLE]. Without a comma, the whole value is read as the level.
                if(logLevel.contains(",")) {
                    String result[] = logLevel.split(",");
                    logLevel = result[0].trim();
                    for(int i = 1; i < result.length; i++) {
                        appenders.add(result[i].trim());
                    }
                }

                // log4j's Level.toLevel(String) falls back to DEBUG for a name it does not
                // recognize, rather than failing.
                Level level = Level.toLevel(logLevel);

                Logger currentLogger = LogManager.getLogger(logClass);
                currentLogger.setLevel(level);

                if(appenders.isEmpty()) {
                    logger.info("Additional logging - logger:" + currentLogger.getName() + ", level:" + level);
                } else {
                    addAppenders(appenders, level, currentLogger);
                }
            } catch (Exception e) {
                logger.warn("Additional logging - logger directive malformed: " + logClass + "=" + logLevel);
            }
        }
    }

    /**
     * Each appender name is resolved separately; a name that is not found is skipped with a
     * warning, and the others are still attached. The level is used here only in the log message.
     */
    private static void addAppenders(List<String> appenders, Level level, Logger currentLogger) {
        for(String appender : appenders) {
            Appender appenderToAdd = findAppender(appender);
            if(appenderToAdd == null) {
                logger.warn("Additional logging - could not find requested appender: " + appender);
                continue;
            }
            currentLogger.addAppender(appenderToAdd);

            logger.info("Additional logging - logger:" + currentLogger.getName() + ", level:" + level
                    + ", appender:" + appender);
        }
    }

    /**
     * Searches every current logger in enumeration order and returns the first appender with that
     * name, or null if no logger has it.
     */
    private static Appender findAppender(String appender) {
        Enumeration allLoggers = LogManager.getCurrentLoggers();
        while(allLoggers.hasMoreElements()) {
            Logger currentLogger = (Logger)allLoggers.nextElement();
            Appender found = currentLogger.getAppender(appender);
            if(found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * If the file is missing or cannot be read, an empty Properties object is returned, so the
     * caller applies no overrides.
     */
    private static Properties loadAdditionaLogProperties(Level configLevel, File loggingControlFile) {
        Properties additionalLogProperties = new Properties();
        try {
            FileInputStream lcfs = new FileInputStream(loggingControlFile);
            additionalLogProperties.load(lcfs);
            lcfs.close();
        } catch (FileNotFoundException e) {
            logger.debug("Additional logging - no logging control file found, using master level of: "
                    + configLevel.toString());
        } catch (IOException e) {
            logger.debug("Additional logging - can't load logging control file, using master level of: "
                    + configLevel.toString());
        }
        return additionalLogProperties;
    }

    private static void initializeChartDirectorLicense() {
        Chart.setLicenseCode(CD_LICENSE);
    }

    /**
     * Sets only the master level; reloadLogging, called later in main, repeats this and then
     * applies the other layers.
     */
    public static void initializeLogger() {
        // all of our logging is done under this package - it can be configured at runtime.
        Level configLevel = getUptimeInstance().getUptimeConfig().getLoggingLevel();
        LogManager.getLogger("com.meldaro").setLevel(configLevel);
    }

    /**
     * This returns the database connection definition.
     * @return the database connection definition.
     */
    public static ConnectionDefinition getConnectionDefinition() {
        return getUptimeInstance().getUptimeConfig().getConnectionDefinition();
    }

    /**
     * This returns the smtp parameters.
     * @return the smtp parameters.
     */
    public static Map<String, String> getSmtpParameters() {
        return getUptimeInstance().getUptimeConfig().getSmtpParameters();
    }

    public static void setUptime(UptimeInstance uptime) {
        uptimeInstance = uptime;
    }

    /**
     * Always reads "uptime.conf", whatever file main was given. UptimeInstance.loadConfig also
     * makes the result the shared instance's current config.
     */
    public static UptimeConfig loadConfig(Session session) {
        return getUptimeInstance().loadConfig("uptime.conf", session);
    }

    public static UptimeConfig loadConfig() {
        return loadConfig((Session)null);
    }

    /**
     * Runs main with no arguments, so the default config file is used. The thread stays inside
     * runUptime until stopThreads is set, and any exception is only printed.
     */
    public static Thread runInThread() {
        Thread uptimeThread = new Thread(new Runnable() {
            public void run() {
                try {
                    Uptime.main(new String[]{});
                } catch (Exception e) {
                    Debug.printStackTrace(e);
                }
            }
        });
        uptimeThread.start();

        return uptimeThread;
    }

    public static void startMemoryLogger() {

        Thread t = new Thread(new MemoryLogger(), "Memory Logger");
        t.start();
    }

    /**
     * Get the filename specifying the startup configuration, or look for the default "uptime.conf".
     * we give the option of just logging memory usage (starting from the point the logging thread is started).
     */
    public static void main(String[] args) {
        String filename = "uptime.conf";

        // "--log-memory" as the first argument starts the memory logger and keeps the default
        // filename. Any other first argument is taken as the config file, for example
        // ["custom.conf"] gives "custom.conf".
        if (args.length >= 1 && args[0].equals("--log-memory")) {
            startMemoryLogger();
        }else {
            if (args.length >= 1) {
                filename = args[0];
            }
        }
        UptimeInstance uptime = getUptimeInstance();
        // Fills in the startup config before the logging setup below reads the logging level from
        // it.
        uptime.getStartupConfig(filename);
        Locale.setDefault(new Locale("en", ""));
        // Registered before the environment check, so the hook is in place even when startup is
        // refused.
        initializeShutdownHooks();
        initializeLogger();
        initializeChartDirectorLicense();
        reloadLogging();

        String cantStartString = "up.time can not run, exiting...";

        // runUptime blocks until stopThreads is set; an exception from it is logged as fatal and
        // main returns.
        if (uptime.isEnvironmentAcceptable()) {
            try {
                uptime.runUptime();
            } catch (Exception e) {
                logger.fatal(cantStartString, e);
            }
        } else {
            logger.fatal(cantStartString);
        }
    }

    private static void initializeShutdownHooks() {
        Runtime.getRuntime().addShutdownHook(new ShutdownHookThread());
    }

    public static StartupConfig getStartupConfig() {
        return getUptimeInstance().getStartupConfig();
    }

    /**
     * getStartupConfig re-initializes the startup config through a new loader on each call, so
     * isEms and isMysql do that work each time they are called.
     */
    public static boolean isEms() {
        return getStartupConfig().getEmsConfig().isEnabled();
    }

    public static boolean isMysql(){
        return getStartupConfig().getConnectionDefinition().getDatabaseType().isMysql();
    }

    /**
     * Returns the global agent connection object.
     */
    public static AgentSettings getGlobalAgentConnection() {
        // Read from the current configuration's performance connection each time, so it reflects
        // any reloaded config.
        return getConfiguration().getPerformanceConnection().getAgentSettings();
    }

    /**
     * Returns the global WMI connection object.
     */
    public static WmiLogin getGlobalWmiConnection() {
        return getConfiguration().getPerformanceConnection().getWmiSettings();
    }

}
