/*
 * Holds the startup settings of one instance: database connection, allowed client addresses,
 * logging, thread pool sizes, monitoring-station ports and filesystem locations. Most members are
 * plain accessors, but several getters fill in defaults when nothing was set: an HTTP context
 * built from the local host name, relative paths for database files and logs, and a search of
 * fixed install directories. The constructor seeds allowedHosts with local addresses;
 * setAllowedHosts(String) adds to that set, and canTrust checks membership in it.
 * getPublishedReportRoot creates its directory and generates index pages the first time it finds
 * none.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.display.reportlibrary.PublishedReportLibrary;
import com.meldaro.uptime.base.ipsecurity.InetAddresses;
import com.meldaro.uptime.base.util.StackLogger;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class StartupConfig {
    private static final Logger logger = Logger.getLogger(StartupConfig.class);

    private String externalScriptPath;

    private ConnectionDefinition connectionDefinition;

    private InetAddresses allowedHosts;

    /**
     * Defaults to INFO until a loaded setting replaces it.
     */
    private Level loggingLevel = Level.INFO;

    /**
     * Relative path, so it resolves against the process working directory.
     */
    private File loggingControlFile = new File("logging.conf");

    private int serviceThreadPoolSize;

    private int webServerMaxThreadPoolSize;

    /**
     * Null until set; its getter returns it as is, with no fallback.
     */
    private File webappDocumentRoot = null;

    /**
     * Parent of the published subdirectory; while null, getPublishedReportRoot resolves published
     * against the working directory.
     */
    private File publishedReportRoot = null;

    private boolean developer = false;

    private boolean auditLogEnabled = false;

    /**
     * While null, getHttpContext derives a URL from the local host name instead.
     */
    private String httpContext = null;

    private boolean reportingInstance = false;

    /**
     * Settings for an instance that only serves the UI; its two ports default to the same values
     * as commandPort and dbCommandPort.
     */
    private boolean uiOnlyInstance = false;
    private String uiOnlyInstanceMonitoringStationHost;
    private Integer uiOnlyInstanceMonitoringStationCommandPort = 9996;
    private Integer uiOnlyInstanceMonitoringStationDbCommandPort = 9995;

    /**
     * The defaults point at a monitoring station on the same machine.
     */
    private String monitorHost = "localhost";
    private Integer commandPort = 9996;
    private Integer dbCommandPort = 9995;

    private Integer maximumPdfReports = 2;

    /**
     * These four locations stay null unless set, and their getters then fall back to fixed
     * defaults.
     */
    private File apacheDirectory;
    private File myIniFile;
    private File logFileDirectory;
    private File mysqlBinDirectory;
    private ConnectionPoolTuning connectionTuning;
    private EmsConfig emsConfig;
    /**
     * Null unless setVmwareAppliance is called.
     */
    private VirtualApplianceInstallation vmwareApplianceInstallation = null;
    private VmwareHistoricalCollection vmwareHistorical;
    private ArchivingTuning archivingTuning;

    /**
     * Seeds the set with the loopback address and this host's own address, so canTrust accepts
     * local clients before any list is loaded. An UnknownHostException from either step is only
     * logged, and entries already added are kept.
     */
    public StartupConfig() {
        allowedHosts = new InetAddresses();
        try {
            // Prepare own IP Address
            allowedHosts.add("127.0.0.1");
            allowedHosts.add(InetAddress.getLocalHost().getHostAddress());
        } catch (UnknownHostException e) {
            logger.warn("Couldn't add host access for localhost.");
        }
    }

    public InetAddresses getAllowedHosts() {
        return allowedHosts;
    }

    /**
     * Replaces the whole set, dropping the local entries the constructor added.
     */
    public void setAllowedHosts(InetAddresses allowedHosts) {
        this.allowedHosts = allowedHosts;
    }

    public void setApacheDirectory(File apacheDirectory) {
        this.apacheDirectory = apacheDirectory;
    }

    public boolean isAuditLogEnabled() {
        return auditLogEnabled;
    }

    public void setAuditLogEnabled(boolean auditLogEnabled) {
        this.auditLogEnabled = auditLogEnabled;
    }

    public String getMonitorHost() {
        return this.monitorHost;
    }

    public void setMonitorHost(String monitorHost) {
        this.monitorHost = monitorHost;
    }

    public Integer getCommandPort() {
        return commandPort;
    }

    public void setCommandPort(Integer commandPort) {
        this.commandPort = commandPort;
    }

    public ConnectionDefinition getConnectionDefinition() {
        return connectionDefinition;
    }

    public void setConnectionDefinition(ConnectionDefinition connectionDefinition) {
        this.connectionDefinition = connectionDefinition;
    }

    public Integer getDbCommandPort() {
        return dbCommandPort;
    }

    public void setDbCommandPort(Integer dbCommandPort) {
        this.dbCommandPort = dbCommandPort;
    }

    public boolean isDeveloper() {
        return developer;
    }

    public void setDeveloper(boolean developer) {
        this.developer = developer;
    }

    public String getExternalScriptPath() {
        return externalScriptPath;
    }

    public void setExternalScriptPath(String externalScriptPath) {
        this.externalScriptPath = externalScriptPath;
    }

    public void setHttpContext(String httpContext) {
        this.httpContext = httpContext;
    }

    public void setLogFileDirectory(File logFileDirectory) {
        this.logFileDirectory = logFileDirectory;
    }

    public File getLoggingControlFile() {
        return loggingControlFile;
    }

    public void setLoggingControlFile(File loggingControlFile) {
        this.loggingControlFile = loggingControlFile;
    }

    public Level getLoggingLevel() {
        return loggingLevel;
    }

    public void setLoggingLevel(Level loggingLevel) {
        this.loggingLevel = loggingLevel;
    }

    public Integer getMaximumPdfReports() {
        return maximumPdfReports;
    }

    public void setMaximumPdfReports(Integer maximumPdfReports) {
        this.maximumPdfReports = maximumPdfReports;
    }

    public void setMyIniFile(File myIniFile) {
        this.myIniFile = myIniFile;
    }

    public void setMysqlBinDirectory(File mysqlBinDirectory) {
        this.mysqlBinDirectory = mysqlBinDirectory;
    }

    public void setPublishedReportRoot(File publishedReportRoot) {
        this.publishedReportRoot = publishedReportRoot;
    }

    public boolean isReportingInstance() {
        return reportingInstance;
    }

    public void setReportingInstance(boolean reportingInstance) {
        this.reportingInstance = reportingInstance;
    }

    public int getServiceThreadPoolSize() {
        return serviceThreadPoolSize;
    }

    public void setServiceThreadPoolSize(int threadPoolSize) {
        serviceThreadPoolSize = threadPoolSize;
    }

    public boolean isUiOnlyInstance() {
        return uiOnlyInstance;
    }

    public void setUiOnlyInstance(boolean uiOnlyInstance) {
        this.uiOnlyInstance = uiOnlyInstance;
    }

    public String getUiOnlyInstanceMonitoringStationHost() {
        return uiOnlyInstanceMonitoringStationHost;
    }

    public void setUiOnlyInstanceMonitoringStationHost(String uiOnlyInstanceMonitoringStationHost) {
        this.uiOnlyInstanceMonitoringStationHost = uiOnlyInstanceMonitoringStationHost;
    }

    public Integer getUiOnlyInstanceMonitoringStationCommandPort() {
        return uiOnlyInstanceMonitoringStationCommandPort;
    }

    public void setUiOnlyInstanceMonitoringStationCommandPort(Integer uiOnlyInstanceMonitoringStationCommandPort) {
        this.uiOnlyInstanceMonitoringStationCommandPort = uiOnlyInstanceMonitoringStationCommandPort;
    }

    public Integer getUiOnlyInstanceMonitoringStationDbCommandPort() {
        return uiOnlyInstanceMonitoringStationDbCommandPort;
    }

    public void setUiOnlyInstanceMonitoringStationDbCommandPort(Integer uiOnlyInstanceMonitoringStationDbCommandPort) {
        this.uiOnlyInstanceMonitoringStationDbCommandPort = uiOnlyInstanceMonitoringStationDbCommandPort;
    }

    public File getWebappDocumentRoot() {
        return webappDocumentRoot;
    }

    public void setWebappDocumentRoot(File webappDocumentRoot) {
        this.webappDocumentRoot = webappDocumentRoot;
    }

    /**
     * The result depends only on membership in allowedHosts; how addresses are matched is up to
     * InetAddresses.
     */
    public boolean canTrust(InetAddress address) {
        return allowedHosts.contains(address);
    }

    public void setAllowedHosts(String list) {
        String[] specs = list.split(",");

        for (String spec : specs) {
            spec = spec.trim();
            try {
                allowedHosts.add(spec);
            } catch (UnknownHostException e) {
                logger.warn("No such host: " + spec);
            }
        }
    }

    public String getHttpContext() {
        if (httpContext == null) {
            try {
                return "http://" + InetAddress.getLocalHost().getHostName() + ":9999";
            } catch (UnknownHostException e) {
                logger.warn("Could not determine HTTP Context from configuration.");

                return "http://localhost:9999";
            }
        }
        return httpContext;
    }

    public File getPublishedReportRoot() {
        // Every call creates the published directory if needed and generates the interface pages
        // when no index.html exists. An IOException there is logged, and the directory is still
        // returned.
        File publishRoot = new File(publishedReportRoot, "published");

        publishRoot.mkdirs();

        if (noIndex(publishRoot)) {
            PublishedReportLibrary library = new PublishedReportLibrary(publishRoot, null);

            try {
                library.generateInterfacePages();
            } catch (IOException e) {
                StackLogger.error(this, e, "Failure publishing reports.");
            }
        }
        return publishRoot;
    }

    private boolean noIndex(File publishRoot) {
        File indexFile = new File(publishRoot, "index.html");

        return !indexFile.exists();
    }

    public File getApacheDirectory() {
        // A configured directory comes first. Otherwise the relative apache/ path, then the two
        // absolute install paths, are tried in that order, and the first existing directory wins.
        // If none exists, a RuntimeException is thrown.
        if (apacheDirectory != null) {
            return apacheDirectory;
        }

        List<String> possibleLocations = new ArrayList<>();
        possibleLocations.add("apache/");
        possibleLocations.add("/opt/uptime/apache/");
        possibleLocations.add("/usr/local/uptime/apache/");

        for (String possibleLocation : possibleLocations) {
            File apacheLocation = new File(possibleLocation);
            if (isDirectory(apacheLocation)) {
                return apacheLocation;
            }
        }
        throw new RuntimeException("can not find httpd.conf file");
    }

    /**
     * getApacheDirectory calls this to test each candidate location.
     */
    public boolean isDirectory(File file) {
        return file.exists() && file.isDirectory();
    }

    public File getMyIniFile() {
        // Falls back to a path relative to the working directory without checking that the file
        // exists; the two getters below work the same way.
        if (myIniFile != null) {
            return myIniFile;
        }
        return new File("mysql/my.ini");
    }

    public File getLogFileDirectory() {
        if (logFileDirectory != null) {
            return logFileDirectory;
        }
        return new File("logs/");
    }

    public File getMysqlBinDirectory() {
        if (mysqlBinDirectory != null) {
            return mysqlBinDirectory;
        }
        return new File("mysql/bin");
    }

    public EmsConfig getEmsConfig() {
        return emsConfig;
    }

    public void setEmsConfig(EmsConfig emsConfig) {
        this.emsConfig = emsConfig;
    }

    /**
     * Returns whatever setVmwareAppliance stored, null by default; note that the getter and setter
     * names differ.
     */
    public VirtualApplianceInstallation getVirtualApplianceInstallationType() {
        return vmwareApplianceInstallation;
    }

    public void setVmwareAppliance(VirtualApplianceInstallation installationType) {
        this.vmwareApplianceInstallation = installationType;
    }

    public ConnectionPoolTuning getConnectionTuning() {
        return connectionTuning;
    }

    public void setConnectionTuning(ConnectionPoolTuning connectionTuning) {
        this.connectionTuning = connectionTuning;
    }

    public VmwareHistoricalCollection getVmwareHistorical() {
        return vmwareHistorical;
    }

    public void setVmwareHistorical(VmwareHistoricalCollection vmwareHistorical) {
        this.vmwareHistorical = vmwareHistorical;
    }

    public ArchivingTuning getArchivingTuning() {
        return archivingTuning;
    }

    public void setArchivingTuning(ArchivingTuning archivingTuning) {
        this.archivingTuning = archivingTuning;
    }

	/**
	 * Like serviceThreadPoolSize, this stays 0 if it is never set.
	 */
	public void setWebServerMaxThreadPoolSize(int webServerMaxThreadPoolSize) {
		this.webServerMaxThreadPoolSize = webServerMaxThreadPoolSize;
	}
	public int getWebServerMaxThreadPoolSize() {
		return this.webServerMaxThreadPoolSize;
	}
}
