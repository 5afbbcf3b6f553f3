/*
 * Holds the application's run-time settings, which come in two kinds: values kept in this object's
 * own fields and values forwarded to a StartupConfig. The delegating getters and setters, and the
 * TrustAdvisor check canTrust, all dereference startupConfig. So setStartupConfig must run before
 * any of them, and isStartupConfigInitialized tells callers whether that has happened. Fields with
 * initial values (a 5-minute performance interval, 30-day cache expiry, report port 9996, version
 * check on, 3D graphs on) keep those values until a setter replaces them. A few getters derive
 * their results: the report cache directory, the monitoring-instance flag and the UI-only command
 * servlet URL.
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

import org.apache.log4j.Level;

/**
 * Class that represents the current run-time configuration.
 */
public class UptimeConfig implements TrustAdvisor {

    /**
     * Stays null until setStartupConfig is called, and every forwarding accessor below
     * dereferences it, so those calls throw NullPointerException before then.
     */
    private StartupConfig startupConfig;

    /**
     * Starts as an empty map. The getter hands back this same map, so callers that add entries
     * change the live configuration, while the setter swaps in the caller's map, including null.
     */
    private Map<String, String> smtpParameters = new HashMap<String, String>();

    /**
     * performance data collection interval
     */
    private TimeInterval performanceCheckInterval = TimeInterval.minutes(5);

    /* Number of days a generated report is kept in the report cache. */
    private Integer reportCacheExpiryDays = 30;

    /**
     * Stays null until a script is set, so readers of getReportEmailScript must handle the unset
     * case.
     */
    private File reportEmailScript = null;

    private GlobalScanPreferences globalScanPreferences;
    private ResourceScanPreferences resourceScanPreferences;

    private boolean versionCheck = true;
    /**
     * Created eagerly so getUpgradePortal returns an object before any configuration is loaded,
     * unless the setter later stores null.
     */
    private UpgradePortal upgradePortal = new UpgradePortal();

    /**
     * Kept in this object rather than in startupConfig and set independently of the
     * reporting-instance flag there, so the two can disagree.
     */
    private boolean remoteServerEnabled;

    /**
     * Host of the remote report server.
     */
    private String remoteReportServer = null;

    /**
     * TCP port to use for communicating with the remote host for remote report generation.
     */
    private Integer remoteReportServerPort = Integer.valueOf(9996);

    /**
     * URL of the RSS feed for support articles; a default is used when unset.
     */
    private String rssFeedUrl;

    /**
     * No default proxy, so getHttpProxy returns null until one is configured.
     */
    private ProxyConfig httpProxy;

    private boolean default3DGraphs = true;

    private SplunkConfig splunkConfig;

    private String webAppProxyHost;

    /**
     * Kept as a String with no parsing or range check here, so any text the setter receives is
     * returned unchanged.
     */
    private String webAppProxyPort;

    private boolean archiverEnabled;

    /**
     * Defaults to false until setAcknowledgedSeparate changes it.
     */
    private boolean acknowledgedSeparate = false;

    private UserAuthenticator authenticator;

    private VmoConfig orchestratorConfig;

    private ReportingImages reportingImages;

    private String realTimeViewUrl = null;

    private GlobalScanCustomTabConfig globalScanCustomTabConfig;

    private MyPortalCustomTabConfig myPortalCustomTabConfig;

    private NetFlow netFlow;

    /**
     * Created eagerly like upgradePortal, so getPerformanceConnection returns an object before
     * configuration is loaded.
     */
    private PerformanceConnection performanceConnection = new PerformanceConnection();

    public Level getLoggingLevel() {
        return startupConfig.getLoggingLevel();
    }

    /**
     * Stores into startupConfig rather than a field here, so a later setStartupConfig with a
     * different object discards this level.
     */
    public void setLoggingLevel(Level loggingLevel) {
        startupConfig.setLoggingLevel(loggingLevel);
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
        return startupConfig.getConnectionDefinition();
    }

    public void setConnectionDefinition(ConnectionDefinition connDef) {
        this.startupConfig.setConnectionDefinition(connDef);
    }

    /**
     * Answers the TrustAdvisor question by passing the address straight to startupConfig; this
     * class keeps no host list of its own.
     */
    @Override
    public boolean canTrust(InetAddress address) {
        return startupConfig.canTrust(address);
    }

    /**
     * The whole list arrives as one string, and any splitting or parsing of it happens in
     * startupConfig.
     */
    public void setAllowedHosts(String list) {
        this.startupConfig.setAllowedHosts(list);
    }

    public TimeInterval getPerformanceCheckInterval() {
        return performanceCheckInterval;
    }


    /**
     * No null or range check, so whatever interval is passed is what getPerformanceCheckInterval
     * later returns.
     */
    public void setPerformanceCheckInterval(TimeInterval interval) {
        this.performanceCheckInterval = interval;
    }

    public Integer getReportCacheExpiryDays() {
        return reportCacheExpiryDays;
    }

    /**
     * Accepts any Integer, including null or negative values, without checking.
     */
    public void setReportCacheExpiryDays(Integer reportCacheExpiryDays) {
        this.reportCacheExpiryDays = reportCacheExpiryDays;
    }

    public void setServiceThreadPoolSize(int size) {
        startupConfig.setServiceThreadPoolSize(size);
    }

    public int getServiceThreadPoolSize() {
        return startupConfig.getServiceThreadPoolSize();
    }

    /**
     * Returns true if the application was started in "developer mode".
     *
     * @return whether or not the application was started in "developer mode".
     */
    public boolean isDeveloper() {
        return startupConfig.isDeveloper();
    }

    public void setDeveloper(boolean developer) {
        this.startupConfig.setDeveloper(developer);
    }

    public String getHttpContext() {
        return startupConfig.getHttpContext();
    }

    public void setHttpContext(String httpContext) {
        this.startupConfig.setHttpContext(httpContext);
    }

    public File getWebappDocumentRoot() {
        return startupConfig.getWebappDocumentRoot();
    }

    public void setWebappDocumentRoot(File webappDocumentRoot) {
        this.startupConfig.setWebappDocumentRoot(webappDocumentRoot);
    }

    public File getReportCacheRoot() {
        // If the webapp root is null, java.io.File treats the two-argument constructor like the
        // one-argument form, so the cache path becomes a relative "reportcache".
        File webappRoot = getWebappDocumentRoot();
        // For example, a webapp root of /srv/web yields /srv/web/reportcache.
        File cacheRoot = new File(webappRoot, "reportcache");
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

    /**
     * Sets the root of the public folder for published reports.
     *
     * @param publishedReportRoot - a File to the root of the folder
     */
    public void setPublishedReportRoot(File publishedReportRoot) {
        this.startupConfig.setPublishedReportRoot(publishedReportRoot);
    }

    public File getLoggingControlFile() {
        return startupConfig.getLoggingControlFile();
    }

    public void setLoggingControlFile(File loggingControlFile) {
        this.startupConfig.setLoggingControlFile(loggingControlFile);
    }

    public boolean isAuditLogEnabled() {
        return startupConfig.isAuditLogEnabled();
    }

    public void setAuditLogEnabled(boolean auditLogEnabled) {
        this.startupConfig.setAuditLogEnabled(auditLogEnabled);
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
        // A null argument falls back to the command port held by startupConfig. For example, with
        // a command port of 9997, setRemoteReportServerPort(null) stores 9997 instead of keeping
        // 9996.
        if (removeReportServerPort == null) {
            this.remoteReportServerPort = getCommandPort();
        } else {
            // A non-null port is stored as given, with no range check.
            this.remoteReportServerPort = removeReportServerPort;
        }
    }

    public boolean isReportingInstance() {
        return startupConfig.isReportingInstance();
    }

    public void setReportingInstance(boolean reportInstance) {
        this.startupConfig.setReportingInstance(reportInstance);
    }

    public boolean isMonitoringInstance() {
        // True only when the instance is neither a reporting instance nor UI-only. For example,
        // reporting=false and uiOnly=false gives true, while either flag set gives false.
        return !isReportingInstance() && !isUiOnlyInstance();
    }

    public Integer getCommandPort() {
        return startupConfig.getCommandPort();
    }

    public void setCommandPort(Integer commandPort) {
        this.startupConfig.setCommandPort(commandPort);
    }

    public Integer getDbCommandPort() {
        return startupConfig.getDbCommandPort();
    }

    public void setDbCommandPort(Integer dbCommandPort) {
        this.startupConfig.setDbCommandPort(dbCommandPort);
    }

    public Integer getMaximumPdfReports() {
        return startupConfig.getMaximumPdfReports();
    }

    public void setMaximumPdfReports(Integer maximumPdfReports) {
        this.startupConfig.setMaximumPdfReports(maximumPdfReports);
    }

    public File getApacheDirectory() {
        return startupConfig.getApacheDirectory();
    }

    public void setApacheDirectory(File file) {
        this.startupConfig.setApacheDirectory(file);
    }

    public File getMyIniFile() {
        return startupConfig.getMyIniFile();
    }

    public void setMyIniFile(File file) {
        this.startupConfig.setMyIniFile(file);
    }

    public File getLogFileDirectory() {
        return startupConfig.getLogFileDirectory();
    }

    public void setLogFileDirectory(File logFileDir) {
        this.startupConfig.setLogFileDirectory(logFileDir);
    }

    public void setRssFeedUrl(String url) {
        this.rssFeedUrl = url;
    }

    public String getRssFeedUrl() {
        // An empty string is returned as is; only null selects the built-in feed address.
        if (rssFeedUrl != null) {
            return rssFeedUrl;
        }
        return "http://support.vendor.example/rss/kb.xml";
    }

    public void setMysqlBinDirectory(File mysqlBinDirectory) {
        startupConfig.setMysqlBinDirectory(mysqlBinDirectory);
    }

    public File getMysqlBinDirectory() {
        return startupConfig.getMysqlBinDirectory();
    }

    public boolean isDefault3DGraphs() {
        return default3DGraphs;
    }

    public void setDefault3DGraphs(boolean default3DGraphs) {
        this.default3DGraphs = default3DGraphs;
    }

    public void setWebAppProxyHost(String host) {
        this.webAppProxyHost = host;
    }

    public String getWebAppProxyHost() {
        return webAppProxyHost;
    }

    public void setWebAppProxyPort(String port) {
        this.webAppProxyPort = port;
    }

    public String getWebAppProxyPort() {
        return webAppProxyPort;
    }

    public boolean isArchiverEnabled() {
        return archiverEnabled;
    }

    public void setArchiverEnabled(boolean runArchiver) {
        this.archiverEnabled = runArchiver;
    }

    /**
     * Only stores the flag locally; it does not call setReportingInstance on startupConfig.
     */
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


    public ProxyConfig getHttpProxy() {
        return this.httpProxy;
    }

    public void setHttpProxy(ProxyConfig httpProxy) {
        this.httpProxy = httpProxy;
    }


    public boolean isUiOnlyInstance() {
        return this.startupConfig.isUiOnlyInstance();
    }

    public void setUiOnlyInstance(boolean uiOnlyInstance) {
        this.startupConfig.setUiOnlyInstance(uiOnlyInstance);
    }

    public StartupConfig getStartupConfig() {
        return startupConfig;
    }

    public void setStartupConfig(StartupConfig startupConfig) {
        this.startupConfig = startupConfig;
    }

    public boolean isStartupConfigInitialized() {
        // Goes through getStartupConfig so that this check and the forwarding accessors read the
        // same reference.
        return getStartupConfig() != null;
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
     * Read-only here: this class has no matching setter, so the EMS settings can only change
     * through startupConfig itself.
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

    public void setOrchestratorConfig(VmoConfig orchestratorConfig) {
        this.orchestratorConfig = orchestratorConfig;
    }

    public VmoConfig getOrchestratorConfig() {
        return this.orchestratorConfig;
    }

    public String getUiOnlyInstanceMonitoringStationCommandServletUrl() {
        // A null host means no monitoring station is configured for a UI-only instance, and the
        // method then returns null rather than building a URL.
        String monitorHost = startupConfig.getUiOnlyInstanceMonitoringStationHost();
        if (monitorHost == null) {
            return null;
        }

        Integer monitorPort = startupConfig.getUiOnlyInstanceMonitoringStationCommandPort();
        return "http://" + monitorHost + ':' + monitorPort + "/command";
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

    /**
     * Stores the given object by reference, so later changes to it through other references show
     * up here.
     */
    public void setReportingImages(ReportingImages preFetchImages) {
        this.reportingImages = preFetchImages;
    }

    public NetFlow getNetFlow() {
        return netFlow;
    }

    /**
     * Has no default, so getNetFlow returns null until a NetFlow configuration is set.
     */
    public void setNetFlow(NetFlow netFlow) {
        this.netFlow = netFlow;
    }

    public PerformanceConnection getPerformanceConnection() {
        return this.performanceConnection;
    }

    public void setPerformanceConnection(PerformanceConnection performanceConnection) {
        this.performanceConnection = performanceConnection;
    }
}
