/*
 * Runs one health check of a data center after a configuration pull and turns it into an
 * ErdcRunResult. runCheck gathers a recent-performance-data check and a remote time-sync check.
 * When the pull failed, it also loads the data center's dependent nodes, pings each one and tests
 * the data center URL. The filled DataCenterConfigCheck and the nodes are saved through the
 * session, then handed to HealthCheckConfigEvaluator. setSession and setDataCenterDetails must be
 * called before runCheck, and setConfigSuccessful chooses the branch.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.base.ems.datacenter.DataCenterConfigCheck;
import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNode;
import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNodeByDataCenterListLoader;
import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNodeMetaData;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.util.PingResult;
import com.meldaro.uptime.base.util.Pinger;
import com.meldaro.uptime.base.util.UrlChecker;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.ems.HealthCheckConfigEvaluator;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConfigHealthCheckRunner {
    /**
     * Outcome of the configuration pull; false adds the node ping and URL checks to runCheck.
     */
    private boolean configSuccessful;
    private Session session;
    private DataCenterDetails dataCenterDetails;
    /**
     * Defaults to a real Pinger; setFakePinger replaces it.
     */
    private Pinger pinger = new Pinger();

    public ErdcRunResult runCheck() {
        Boolean hasRecentData = hasRecentPerformanceData(dataCenterDetails);
        Boolean ldcInSync = isLdcInTimeSync(dataCenterDetails.getUrl());
        Long dataCenterId = dataCenterDetails.getEntityId();
        DataCenterConfigCheck configCheckStatus = new DataCenterConfigCheck();
        configCheckStatus.setDataCenterId(dataCenterId);
        configCheckStatus.setInTimeSync(ldcInSync);
        configCheckStatus.setConfigPull(configSuccessful);
        configCheckStatus.setHasRecentPerformanceData(hasRecentData);
        // A null time-sync result is read as the web server being unreachable, so the HTTP check
        // is marked failed.
        if (cantContactWebServer(ldcInSync)) {
            configCheckStatus.setHttpCheck(false);
        }
        // Stays empty when the pull succeeded, so nothing is pinged, saved as a node or reported
        // as a bad ping.
        List<DependentNode> nodes = new ArrayList<DependentNode>();
        if (!configSuccessful) {
            nodes = getDependentNodes(dataCenterId);
            updatePingStatus(nodes);
            String ldcUrl = dataCenterDetails.getUrl();
            boolean urlOnline = isUrlOnline(ldcUrl);
            // Overwrites any false set above with the result of a direct URL check.
            configCheckStatus.setHttpCheck(urlOnline);
        }
        // Set before saving so the stored row carries this run's time.
        configCheckStatus.setLastRunTime(new Date());
        saveStatuses(configCheckStatus, nodes);
        return evaluateChecks(configCheckStatus, nodes);
    }

    private boolean cantContactWebServer(Boolean ldcInSync) {
        return ldcInSync == null;
    }

    /**
     * Protected so tests can replace it and skip database writes; saves the config row first, then
     * each node.
     */
    protected void saveStatuses(DataCenterConfigCheck configCheckStatus, List<DependentNode> nodes) {
        saveConfigStatus(configCheckStatus);
        savePingStatus(nodes);
    }

    private void saveConfigStatus(DataCenterConfigCheck configCheckStatus) {
        DataCenterConfigCheckSaver saver = new DataCenterConfigCheckSaver();
        saver.setDataCenterConfigCheck(configCheckStatus);
        saver.save(session);
    }

    private void savePingStatus(List<DependentNode> nodes) {
        InstanceSaver<DependentNode> saver = new InstanceSaver<DependentNode>(new DependentNodeMetaData());
        saver.setConnectorFromSession(session);
        for (DependentNode dependentNode : nodes) {
            // One saver is reused, with the next node set before each execute.
            saver.setObjectToSave(dependentNode);
            saver.execute();
        }
    }

    private ErdcRunResult evaluateChecks(DataCenterConfigCheck configCheckStatus, List<DependentNode> nodes) {
        HealthCheckConfigEvaluator evaluator = new HealthCheckConfigEvaluator();
        evaluator.setConfigCheckStatus(configCheckStatus);
        evaluator.setLdcUrl(dataCenterDetails.getUrl());
        for (DependentNode dependentNode : nodes) {
            // Only nodes that updatePingStatus marked unpingable are reported, by hostname.
            if (!dependentNode.getPingable()) {
                evaluator.addBadPing(dependentNode.getHostname());
            }
        }
        return evaluator.getResult();
    }

    /**
     * runCheck treats a null result from this check as an unreachable web server.
     */
    protected Boolean isLdcInTimeSync(String url) {
        RemoteTimeChecker checker = new RemoteTimeChecker();
        checker.setLdcUrl(url);
        return checker.checkRemoteUpToSync();
    }

    /**
     * Queries through the session's connection, using the data center's db link name and time
     * zone.
     */
    protected Boolean hasRecentPerformanceData(DataCenterDetails dataCenterDetails) {
        RemoteRecentPerformanceDataCheckerLoader loader = new RemoteRecentPerformanceDataCheckerLoader();
        loader.setConnectorFromSession(session);
        loader.setDbLinkName(dataCenterDetails.getDbLinkName());
        loader.setLdcTimeZone(dataCenterDetails.getTimeZoneName());
        return loader.execute();
    }

    protected boolean isUrlOnline(String urlString) {
        UrlChecker urlChecker = new UrlChecker();
        return urlChecker.check(urlString);
    }

    /**
     * Pings one node at a time, so run time grows with the number of nodes.
     */
    private void updatePingStatus(List<DependentNode> nodes) {
        for (DependentNode dependentNode : nodes) {
            boolean canPing = canPing(dependentNode.getHostname());
            dependentNode.setPingable(canPing);
        }
    }

    protected List<DependentNode> getDependentNodes(Long dataCenterId) {
        DependentNodeByDataCenterListLoader loader = new DependentNodeByDataCenterListLoader();
        loader.setDataCenterId(dataCenterId);
        return loader.load(session);
    }

    private boolean canPing(String hostname) {
        PingResult result = pinger.ping(hostname);
        return result.isHostPingable();
    }

    public void setConfigSuccessful(boolean configSuccessful) {
        this.configSuccessful = configSuccessful;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setDataCenterDetails(DataCenterDetails dataCenterDetails) {
        this.dataCenterDetails = dataCenterDetails;
    }

    public void setFakePinger(Pinger pinger) {
        this.pinger = pinger;
    }
}
