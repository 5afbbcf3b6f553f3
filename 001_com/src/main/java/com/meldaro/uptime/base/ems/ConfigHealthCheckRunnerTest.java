/*
 * Tests runCheck's status and message through an anonymous subclass that replaces each remote or
 * database step with a field set per test. Node loading returns the nodes list; the URL,
 * performance data and time-sync checks return urlUp, ldcUpToDate and remoteCoreTimeInSync; saving
 * does nothing. Each test sets one field or node, chooses the pull outcome and asserts the exact
 * status and message.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.base.ems.datacenter.DataCenterConfigCheck;
import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNode;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ConfigHealthCheckRunnerTest extends TestCase {
    private ConfigHealthCheckRunner runner;
    /**
     * Returned as is by the overridden getDependentNodes; JUnit creates a fresh test object per
     * method, so nodes added in one test do not leak into another.
     */
    private List<DependentNode> nodes = new ArrayList<DependentNode>();
    protected boolean urlUp;
    /**
     * Set only by field initialization, which runs once per test object.
     */
    protected Boolean ldcUpToDate = true;
    private boolean remoteCoreTimeInSync;

    protected void setUp() throws Exception {
        urlUp = true;
        remoteCoreTimeInSync = true;
        runner = new ConfigHealthCheckRunner() {
            @Override
            protected List<DependentNode> getDependentNodes(Long dataCenterId) {
                return nodes;
            }

            @Override
            protected boolean isUrlOnline(String urlString) {
                return urlUp;
            }

            @Override
            protected Boolean hasRecentPerformanceData(DataCenterDetails details) {
                return ldcUpToDate;
            }

            @Override
            protected Boolean isLdcInTimeSync(String url) {
                return remoteCoreTimeInSync;
            }

            // Empty override: no session is ever set here, so saving must not run.
            @Override
            protected void saveStatuses(DataCenterConfigCheck configCheckStatus, List<DependentNode> nodes) {
            }
        };
        DataCenterDetails dataCenterDetails = new DataCenterDetails();
        dataCenterDetails.setUrl("http://fake.com:9999");
        runner.setDataCenterDetails(dataCenterDetails);
    }

    /**
     * All checks pass and the pull succeeded, so no nodes are loaded and the result is OK.
     */
    public void testStatusOnGoodConfigPull() throws Exception {
        runner.setConfigSuccessful(true);
        ErdcRunResult status = runner.runCheck();
        assertEquals("OK", status.getStatus());
    }

    public void testStatusOnBadPull() {
        // The node starts unpingable, and the FakePinger installed below takes the real Pinger's
        // place in updatePingStatus, giving the ping failure named in the message.
        addFailingPing("10.0.0.1");
        runner.setConfigSuccessful(false);
        FakePinger pinger = new FakePinger();
        pinger.setPingable(false);
        runner.setFakePinger(pinger);
        ErdcRunResult status = runner.runCheck();
        assertEquals("CRIT", status.getStatus());
        assertEquals("Failed retrieving configuration. Ping failed on 10.0.0.1.", status.getMessage());
    }

    public void testMessageWithBadLdcUrlDown() {
        // With no nodes and a failed URL check, the message reports no failing pings and names the
        // configured URL.
        urlUp = false;
        runner.setConfigSuccessful(false);
        ErdcRunResult status = runner.runCheck();
        assertEquals("CRIT", status.getStatus());
        assertEquals("Failed retrieving configuration, but there are no failing pings. Couldn't connect to http://fake.com:9999", status.getMessage());
    }

    public void testLdcIsNotUpToDate() {
        // A good pull without recent performance data still yields CRIT.
        ldcUpToDate = false;
        runner.setConfigSuccessful(true);
        ErdcRunResult status = runner.runCheck();
        assertEquals("CRIT", status.getStatus());
        assertEquals("Retrieved configuration. The Local Datacenter does not have recent performance data.", status.getMessage());
    }

    public void testLdcCoreTimeIsNotInSync() {
        // Clock drift on its own yields WARN rather than CRIT.
        remoteCoreTimeInSync = false;
        runner.setConfigSuccessful(true);
        ErdcRunResult status = runner.runCheck();
        assertEquals("WARN", status.getStatus());
        assertEquals("Retrieved configuration. The up.time core clock on the Local Datacenter is off by more than 1 minute.", status.getMessage());
    }

    private void addFailingPing(String ip) {
        DependentNode failingNode = new DependentNode();
        failingNode.setHostname(ip);
        failingNode.setPingable(false);
        nodes.add(failingNode);
    }
}
