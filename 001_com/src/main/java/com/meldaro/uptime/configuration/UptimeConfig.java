/*
 * Holds the application's runtime settings in one object that callers read and update through
 * getters and setters. Some properties live in fields here with their own defaults. The rest, plus
 * host trust checks, are forwarded to a StartupConfig that must be supplied with setStartupConfig
 * first; until then those calls throw NullPointerException, and isStartupConfigInitialized tells
 * callers whether it is in place. A few methods derive values instead of returning stored ones:
 * the report cache folder, the fallback feed address, the licensing rule, the command URL and the
 * Windows check.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.ipsecurity.TrustAdvisor;
import com.meldaro.uptime.base.users.UserAuthenticator;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.guisupport.GlobalScanPreferences;

import java.io.File;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Level;

public class UptimeConfig implements TrustAdvisor {
    
    /**
     * Target of every forwarding accessor below; it stays null until setStartupConfig is called,
     * so none of those accessors may run before it.
     */
    private StartupConfig startupConfig;
    
    /**
     * Starts as an empty map; the getter hands out this same map, so a caller that changes it
     * changes the configuration directly.
     */
    private Map<String, String> smtpParameters = new HashMap<String, String>();
    
    /**
     * Five minutes unless a setter stores another interval.
     */
    private TimeInterval performanceCheckInterval = TimeInterval.minutes(5);

    /**
     * Thirty days unless overwritten; because the type is Integer, a setter can also store null.
     */
    private Integer reportCacheExpiryDays = 30;

    private File reportEmailScript = null;

    /**
     * Null until setDefaultGlobalScanPreferences is called; the accessors carry the word Default
     * although the field does not.
     */
    private GlobalScanPreferences globalScanPreferences;

    private ResourceScanPreferences resourceScanPreferences;

    private boolean versionCheck = true;

    /**
     * Created up front, so getUpgradePortal returns a non-null portal until a caller replaces it.
     */
    private UpgradePortal upgradePortal = new UpgradePortal();

    /**
     * Stored here and independent of the reporting-instance flag kept in StartupConfig; each is
     * read and written on its own.
     */
    private boolean remoteServerEnabled;

    private String remoteReportServer = null;

    /**
     * The default 9996 applies until setRemoteReportServerPort replaces it, whether or not a
     * server name has been set.
     */
    private Integer remoteReportServerPort = 9996;

    /**
     * Null means unset; getRssFeedUrl then falls back to a fixed address.
     */
    private String rssFeedUrl;

    /**
     * Proxy host, port and credentials have no defaults and stay null until set; this port is an
     * Integer, while the web-app proxy port below is a String.
     */
    private String httpProxyHost;
    
    private Integer httpProxyPort;
    
    private String httpProxyUsername;
    
    private String httpProxyPassword;

    private boolean default3DGraphs = true;

    private SplunkConfig splunkConfig;
    
    /**
     * Web-app proxy host and port are both kept as strings and are separate from the HTTP proxy
     * settings above.
     */
    private String webAppProxyHost;
    
    private String webAppProxyPort;
    
    /**
     * The archiver starts enabled and the acknowledged-separate flag starts disabled.
     */
    private boolean archiverEnabled = true;
    
    private boolean acknowledgedSeparate = false;
    
    /**
     * Null until setUserAuthenticator stores one; the accessors return that same object.
     */
    private UserAuthenticator authenticator;
    
    private VmoConfig orchestratorConfig;

    private ReportingImages reportingImages;

    private String realTimeViewUrl = null;

    private GlobalScanCustomTabConfig globalScanCustomTabConfig;

    private MyPortalCustomTabConfig myPortalCustomTabConfig;

    private NetFlow netFlow;

    private PerformanceConnection performanceConnection = new PerformanceConnection();

    /**
     * Reads from startupConfig; like every forwarding accessor in this class, it throws
     * NullPointerException if no StartupConfig has been set.
     */
    public Level getLoggingLevel() {
        return startupConfig.getLoggingLevel();
    }

    public void setLoggingLevel(Level loggingLevel) {
        this.startupConfig.setLoggingLevel(loggingLevel);
    }

    public String getExternalScriptPath() {
        return startupConfig.getExternalScriptPath();
    }

    public void setExternalScriptPath(String externalScriptPath) {
        this.startupConfig.setExternalScriptPath(externalScriptPath);
    }

    public Map<String, String> getSmtpParameters() {
        return smtpParameters;
    }

    public void setSmtpParameters(Map<String, String> smtpParameters) {
        this.smtpParameters = smtpParameters;
    }

    public ConnectionDefinition getConnectionDefinition() {
        return this.startupConfig.getConnectionDefinition();
    }

    public void setConnectionDefinition(ConnectionDefinition connDef) {
        startupConfig.setConnectionDefinition(connDef);
    }

    /**
     * Answers TrustAdvisor queries by passing the address to StartupConfig, so the trust decision
     * rests on what StartupConfig holds, such as the list given through setAllowedHosts.
     */
    @Override
    public boolean canTrust(final InetAddress address) {
        return startupConfig.canTrust(address);
    }

    /**
     * Hands the list string over unparsed; StartupConfig decides how it is split and matched.
     */
    public void setAllowedHosts(final String list) {
        startupConfig.setAllowedHosts(list);
    }

    public TimeInterval getPerformanceCheckInterval() {
        return performanceCheckInterval;
    }

    public void setPerformanceCheckInterval(TimeInterval interval) {
        this.performanceCheckInterval = interval;    
    }

    public Integer getReportCacheExpiryDays() {
        return reportCacheExpiryDays;
    }

    public void setReportCacheExpiryDays(Integer reportCacheExpiryDays) {
        this.reportCacheExpiryDays = reportCacheExpiryDays;
    }

    /**
     * No range check happens here, so any int, including zero or a negative value, reaches
     * StartupConfig unchanged.
     */
    public void setThreadPoolSize(int size) {
        startupConfig.setThreadPoolSize(size);
    }
    
    public int getThreadPoolSize() {
        return startupConfig.getThreadPoolSize();
    }

    public boolean isDeveloper() {
        return startupConfig.isDeveloper();
    }

    public void setDeveloper(boolean developer) {
        startupConfig.setDeveloper(developer);
    }

    public String getHttpContext() {
        return startupConfig.getHttpContext();
    }

    public void setHttpContext(String httpContext) {
        startupConfig.setHttpContext(httpContext);
    }

    public File getWebappDocumentRoot() {
        return startupConfig.getWebappDocumentRoot();
    }

    public void setWebappDocumentRoot(File webappDocumentRoot) {
        startupConfig.setWebappDocumentRoot(webappDocumentRoot);
    }

    /**
     * Derives the folder as the webapp document root plus reportcache, for example /opt/app/web
     * becomes /opt/app/web/reportcache. mkdirs runs on every call so the folder exists before use.
     * Its false result, returned both when the folder already exists and when it cannot be made,
     * is ignored, so callers cannot tell whether the directory is really there. A null document
     * root makes the path relative to the working directory.
     */
    public File getReportCacheRoot() {
        final File webappRoot = getWebappDocumentRoot();
        final File cacheRoot = new File(webappRoot, "reportcache");
        //noinspection ResultOfMethodCallIgnored
        cacheRoot.mkdirs();
        return cacheRoot;
    }

    public File getPublishedReportRoot() {
        return startupConfig.getPublishedReportRoot();
    }

    public GlobalScanPreferences getDefaultGlobalScanPreferences() {
        return globalScanPreferences;
    }

    public void setDefaultGlobalScanPreferences(GlobalScanPreferences prefs) {
        this.globalScanPreferences = prefs;
    }

    public void setPublishedReportRoot(File publishedReportRoot) {
        startupConfig.setPublishedReportRoot(publishedReportRoot);
    }

    public File getLoggingControlFile() {
        return startupConfig.getLoggingControlFile();
    }

    public void setLoggingControlFile(File loggingControlFile) {
        startupConfig.setLoggingControlFile(loggingControlFile);
    }
    
    public boolean isAuditLogEnabled() {
        return startupConfig.isAuditLogEnabled();
    }

    public void setAuditLogEnabled(boolean auditLogEnabled) {
        startupConfig.setAuditLogEnabled(auditLogEnabled);
    }

    public File getReportEmailScript() {
        return reportEmailScript;
    }

    public void setReportEmailScript(File reportEmailScript) {
        this.reportEmailScript = reportEmailScript;
    }

    public boolean isVersionCheck() {
        return versionCheck;
    }

    public void setVersionCheck(boolean versionCheck) {
        this.versionCheck = versionCheck;
    }

    public UpgradePortal getUpgradePortal() {
        return upgradePortal;
    }

    public void setUpgradePortal(UpgradePortal upgradePortal) {
        this.upgradePortal = upgradePortal;
    }

    public String getRemoteReportServer() {
        return remoteReportServer;
    }

    public void setRemoteReportServer(String remoteReportServer) {
        this.remoteReportServer = remoteReportServer;
    }

    public Integer getRemoteReportServerPort() {
        return remoteReportServerPort;
    }

    public void setRemoteReportServerPort(Integer removeReportServerPort) {
        this.remoteReportServerPort = removeReportServerPort;
    }

    public boolean isReportingInstance() {
        return startupConfig.isReportingInstance();
    }

    public void setReportingInstance(boolean reportInstance) {
        startupConfig.setReportingInstance(reportInstance);
    }

    public Integer getCommandPort() {
        return startupConfig.getCommandPort();
    }

    public void setCommandPort(Integer commandPort) {
        startupConfig.setCommandPort(commandPort);
    }

    public Integer getDbCommandPort() {
        return startupConfig.getDbCommandPort();
    }

    public void setDbCommandPort(Integer dbCommandPort) {
        startupConfig.setDbCommandPort(dbCommandPort);
    }

    public Integer getMaximumPdfReports() {
        return startupConfig.getMaximumPdfReports();
    }

    public void setMaximumPdfReports(Integer maximumPdfReports) {
        startupConfig.setMaximumPdfReports(maximumPdfReports);
    }

    public File getApacheDirectory() {
        return startupConfig.getApacheDirectory();
    }

    public void setApacheDirectory(File file) {
        startupConfig.setApacheDirectory(file);
    }    

    public File getMyIniFile() {
        return startupConfig.getMyIniFile();
    }

    public void setMyIniFile(File file) {
        startupConfig.setMyIniFile(file);
    }

    public File getLogFileDirectory() {
        return startupConfig.getLogFileDirectory();
    }

    public void setLogFileDirectory(File logFileDir) {
        startupConfig.setLogFileDirectory(logFileDir);
    }

    public void setRssFeedUrl(String url) {
        this.rssFeedUrl = url;
    }

    /**
     * Returns the stored address when there is one and the built-in default only when the field is
     * null; an empty string is returned unchanged, because only null triggers the fallback.
     */
    public String getRssFeedUrl() {
        if (rssFeedUrl != null) {
            return this.rssFeedUrl;
        }
        return "http://support.vendor.example/rss/kb.xml";
    }

    public void setHttpProxyHost(String httpProxyHost) {
        this.httpProxyHost = httpProxyHost;
    }

    public void setHttpProxyPort(Integer port) {
        this.httpProxyPort = port;
    }

    public String getHttpProxyHost() {
        return this.httpProxyHost;
    }

    public Integer getHttpProxyPort() {
        return this.httpProxyPort;
    }

    public void setMysqlBinDirectory(File mysqlBinDirectory) {
        this.startupConfig.setMysqlBinDirectory(mysqlBinDirectory);
    }

    public File getMysqlBinDirectory() {
        return this.startupConfig.getMysqlBinDirectory();
    }

    public boolean isDefault3DGraphs() {
        return default3DGraphs;
    }

    public void setDefault3DGraphs(final boolean default3DGraphs) {
        this.default3DGraphs = default3DGraphs;
    }

    public void setWebAppProxyHost(String host) {
        this.webAppProxyHost = host;
    }
    
    public String getWebAppProxyHost() {
        return this.webAppProxyHost;
    }
    
    public void setWebAppProxyPort(String port) {
        this.webAppProxyPort = port;
    }
    
    public String getWebAppProxyPort() {
        return this.webAppProxyPort;
    }
    
    public boolean isArchiverEnabled() {
        return archiverEnabled;
    }
    
    public void setArchiverEnabled(boolean runArchiver) {
        this.archiverEnabled = runArchiver;
    }
    
    public void setRemoteServerEnabled(boolean enableReportingInstance) {
        this.remoteServerEnabled = enableReportingInstance;
    }
    
    public boolean isRemoteServerEnabled() {
        return remoteServerEnabled;
    }
    
    public boolean isAcknowledgedSeparate() {
        return acknowledgedSeparate;
    }
    
    public void setAcknowledgedSeparate(boolean acknowledgedSeparate) {
        this.acknowledgedSeparate = acknowledgedSeparate;
    }

    public String getHttpProxyPassword() {
        return httpProxyPassword;
    }

    public void setHttpProxyPassword(String httpProxyPassword) {
        this.httpProxyPassword = httpProxyPassword;
    }

    public String getHttpProxyUsername() {
        return httpProxyUsername;
    }

    public void setHttpProxyUsername(String httpProxyUsername) {
        this.httpProxyUsername = httpProxyUsername;
    }

    public boolean isUiOnlyInstance() {
        return startupConfig.isUiOnlyInstance();
    }

    public void setUiOnlyInstance(boolean uiOnlyInstance) {
        startupConfig.setUiOnlyInstance(uiOnlyInstance);
    }

    /**
     * Returns the delegate itself, so changes made through it are seen by every forwarding
     * accessor in this class.
     */
    public StartupConfig getStartupConfig() {
        return this.startupConfig;
    }

    /**
     * Replaces the delegate wholesale; values written earlier through forwarding setters stay in
     * the old StartupConfig and are not carried over.
     */
    public void setStartupConfig(StartupConfig startupConfig) {
        this.startupConfig = startupConfig;
    }

    /**
     * Lets a caller check this before using any accessor that forwards to StartupConfig.
     */
    public boolean isStartupConfigInitialized() {
        return this.getStartupConfig() != null;
    }

    public ResourceScanPreferences getResourceScanPreferences() {
        return resourceScanPreferences;
    }

    public void setResourceScanPreferences(ResourceScanPreferences resourceScanPreferences) {
        this.resourceScanPreferences = resourceScanPreferences;
    }

    public SplunkConfig getSplunkConfig() {
        return splunkConfig;
    }

    public void setSplunkConfig(SplunkConfig splunkConfig) {
        this.splunkConfig = splunkConfig;
    }

    /**
     * Read-only here: this class has no matching setter, so the EMS settings come only from
     * StartupConfig.
     */
    public EmsConfig getEmsConfig() {
        return startupConfig.getEmsConfig();
    }
    
    public UserAuthenticator getUserAuthenticator() {
        return authenticator;
    }

    public void setUserAuthenticator(UserAuthenticator authenticator) {
        this.authenticator = authenticator;
    }

    /**
     * True only when the instance is neither UI-only nor a reporting instance. A full monitoring
     * instance (false, false) needs a license, while a UI-only instance (true, false) or a
     * reporting instance (false, true) does not.
     */
    public boolean requiresLicense() {
        return ((!isUiOnlyInstance()) && (!isReportingInstance()));
    }

    public void setOrchestratorConfig(VmoConfig orchestratorConfig) {
        this.orchestratorConfig = orchestratorConfig;
    }
    
    public VmoConfig getOrchestratorConfig() {
        return orchestratorConfig;
    }

    public String getUiOnlyInstanceMonitoringStationCommandServletUrl() {
        return "http://" + startupConfig.getUiOnlyInstanceMonitoringStationHost() + ":" +
               startupConfig.getUiOnlyInstanceMonitoringStationCommandPort() + "/command";
    }

    public void setGlobalScanCustomTabConfig(GlobalScanCustomTabConfig globalScanCustomTabConfig) {
        this.globalScanCustomTabConfig = globalScanCustomTabConfig;
    }

    public GlobalScanCustomTabConfig getGlobalScanCustomTabConfig() {
        return globalScanCustomTabConfig;
    }
    
    public void setRealTimeViewUrl(String realTimeViewUrl) {
        this.realTimeViewUrl = realTimeViewUrl;
    }
    
    public String getRealTimeViewUrl() {
        return realTimeViewUrl;
    }

    public MyPortalCustomTabConfig getMyPortalCustomTabConfig() {
        return myPortalCustomTabConfig;
    }

    public void setMyPortalCustomTabConfig(MyPortalCustomTabConfig myPortalCustomTabConfig) {
        this.myPortalCustomTabConfig = myPortalCustomTabConfig;
    }

    public ReportingImages getReportingImages() {
        return reportingImages;
    }
    
    public void setReportingImages(ReportingImages preFetchImages) {
        this.reportingImages = preFetchImages;
    }

    /**
     * Reads os.name from the JVM running this code and lower-cases it, so Windows Server and
     * WINDOWS both match while Linux returns false.
     */
    public boolean coreRunningOnWindows() {
        final Properties properties = System.getProperties();
        final String operatingSystemName = properties.getProperty("os.name").toLowerCase();
        return operatingSystemName.contains("windows");
    }

    public NetFlow getNetFlow() {
        return netFlow;
    }

    public void setNetFlow(NetFlow netFlow) {
        this.netFlow = netFlow;
    }

    /**
     * Created at construction, so this returns a usable object until a caller sets another one,
     * which may be null.
     */
    public PerformanceConnection getPerformanceConnection() {
        return performanceConnection;
    }

    public void setPerformanceConnection(PerformanceConnection performanceConnection) {
        this.performanceConnection = performanceConnection;
    }
}
