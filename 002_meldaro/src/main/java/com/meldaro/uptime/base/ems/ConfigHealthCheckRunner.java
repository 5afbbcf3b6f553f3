/*
 * Runs one health check for a data center and turns it into an ErdcRunResult. It asks whether the
 * data center has recent performance data and whether its clock is in sync, and stores those with
 * the config-pull flag in a DataCenterConfigCheck. When the pull failed, it also loads the
 * dependent nodes, pings each one, and replaces the HTTP result with a direct URL probe. Statuses
 * are saved before HealthCheckConfigEvaluator builds the result from the check and the unpingable
 * hosts. The session, data center details and pull flag must all be set before runCheck; the
 * protected steps can be overridden to stand in for database and network calls.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.base.ems.datacenter.DataCenterConfigCheck;
import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNode;
import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNodeByDataCenterListLoader;
import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNodeTable;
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
    private boolean configSuccessful;
    private Session session;
    private DataCenterDetails dataCenterDetails;
    /**
     * Default pinger; setFakePinger swaps it for the per-node ping calls.
     */
    private Pinger pinger = new Pinger();

    public ErdcRunResult runCheck() {
        // Both remote probes run before anything else and need dataCenterDetails set; this first
        // one also uses the session.
        Boolean hasRecentData = hasRecentPerformanceData(dataCenterDetails);
        Boolean ldcInSync = isLdcInTimeSync(dataCenterDetails.getUrl());
        Long dataCenterId = dataCenterDetails.getEntityId();

        DataCenterConfigCheck configCheckStatus = new DataCenterConfigCheck();
        configCheckStatus.setDataCenterId(dataCenterId);
        configCheckStatus.setInTimeSync(ldcInSync);
        configCheckStatus.setConfigPull(configSuccessful);
        configCheckStatus.setHasRecentPerformanceData(hasRecentData);

        // True whenever the time-sync probe gave any answer, true or false; only a null answer
        // counts as the web server being out of reach.
        boolean webServerUp = canContactWebServer(ldcInSync);
        configCheckStatus.setHttpCheck(webServerUp);

        // Stays empty when the pull succeeded, so then nothing is pinged, saved as a node or
        // reported as a bad ping.
        List<DependentNode> nodes = new ArrayList<DependentNode>();
        if (configSuccessful == false) {
            nodes = getDependentNodes(dataCenterId);
            updatePingStatus(nodes);

            String ldcUrl = dataCenterDetails.getUrl();
            boolean urlOnline = isUrlOnline(ldcUrl);
            // Overwrites the HTTP result set above with the outcome of probing the URL directly.
            configCheckStatus.setHttpCheck(urlOnline);
        }
        configCheckStatus.setLastRunTime(new Date());

        // Saving comes before evaluation; the evaluator reads the same objects, including the ping
        // flags set by updatePingStatus.
        saveStatuses(configCheckStatus, nodes);
        return evaluateChecks(configCheckStatus, nodes);
    }

    private boolean canContactWebServer(Boolean canContactLdc) {
        return canContactLdc != null;
    }

    /**
     * Saves the config check first, then one row per dependent node; with an empty list only the
     * config check is written.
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
        InstanceSaver<DependentNode> saver = new InstanceSaver<DependentNode>(new DependentNodeTable());
        saver.setConnectorFromSession(session);
        for (DependentNode dependentNode : nodes) {
            saver.setObjectToSave(dependentNode);
            saver.execute();
        }
    }

    private ErdcRunResult evaluateChecks(DataCenterConfigCheck configCheckStatus, List<DependentNode> nodes) {
        HealthCheckConfigEvaluator evaluator = new HealthCheckConfigEvaluator();
        evaluator.setConfigCheckStatus(configCheckStatus);
        evaluator.setLdcUrl(this.dataCenterDetails.getUrl());
        for (DependentNode dependentNode : nodes) {
            // Only nodes whose ping failed are reported, by hostname.
            if (dependentNode.getPingable() == false) {
                evaluator.addBadPing(dependentNode.getHostname());
            }
        }

        return evaluator.getResult();
    }

    protected Boolean isLdcInTimeSync(String url) {
        RemoteTimeChecker checker = new RemoteTimeChecker();
        checker.setLdcUrl(url);

        return checker.checkRemoteUpToSync();
    }

    protected Boolean hasRecentPerformanceData(DataCenterDetails dataCenterDetails) {
        RemoteRecentPerformanceDataCheckerLoader loader = new RemoteRecentPerformanceDataCheckerLoader();
        loader.setConnectorFromSession(session);
        loader.setDbLinkName(dataCenterDetails.getDbLinkName());
        loader.setLdcTimeZone(dataCenterDetails.getTimeZoneName());

        return loader.execute();
    }

    protected boolean isUrlOnline(String urlString) {
        UrlChecker urlChecker;
        urlChecker = new UrlChecker();
        return urlChecker.check(urlString);
    }

    /**
     * Changes each node in place; these same objects are later saved and evaluated.
     */
    private void updatePingStatus(List<DependentNode> nodes) {
        for (DependentNode dependentNode : nodes) {
            boolean isHostAvailableForPing = isHostAvailableForPing(dependentNode.getHostname());
            dependentNode.setPingable(isHostAvailableForPing);
        }
    }

    protected List<DependentNode> getDependentNodes(Long dataCenterId) {
        DependentNodeByDataCenterListLoader loader = new DependentNodeByDataCenterListLoader();
        loader.setDataCenterId(dataCenterId);
        return loader.load(session);
    }

    private boolean isHostAvailableForPing(String hostname) {
        PingResult result = pinger.ping(hostname);
        return result.isHostAvailableForPing();
    }

    public void setConfigSuccessful(boolean successful) {
        this.configSuccessful = successful;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setDataCenterDetails(DataCenterDetails detailsDb) {
        this.dataCenterDetails = detailsDb;
    }

    public void setFakePinger(Pinger pinger) {
        this.pinger = pinger;
    }
}
