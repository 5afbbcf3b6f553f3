/*
 * Tests ConfigHealthCheckRunner through an anonymous subclass whose overrides return this test's
 * fields in place of database and network calls. saveStatuses is emptied, so no session is needed.
 * Each test sets the pull flag and perhaps one field, runs the check and asserts the state and
 * message the evaluator produces.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.base.ems.datacenter.DataCenterConfigCheck;
import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNode;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ConfigHealthCheckRunnerTest extends TestCase {

    private ConfigHealthCheckRunner runner;
    /**
     * Returned as-is by the getDependentNodes override, so nodes added here are what the runner
     * pings and evaluates.
     */
    private List<DependentNode> nodes = new ArrayList<DependentNode>();
    protected boolean urlUp;
    /**
     * Starts true for each test because JUnit 3 runs each test method on a new instance.
     */
    protected Boolean ldcUpToDate = true;
    private boolean remoteCoreTimeInSync;

    protected void setUp() throws Exception {

        this.urlUp = true;
        this.remoteCoreTimeInSync = true;
        this.runner = new ConfigHealthCheckRunner() {

            @Override
            protected List<DependentNode> getDependentNodes(Long odcId) {
                return nodes;
            }

            @Override
            protected boolean isUrlOnline(String urlString) {
                return urlUp;
            }

            @Override
            protected Boolean hasRecentPerformanceData(DataCenterDetails dataCenterDetails) {
                return ldcUpToDate;
            }

            @Override
            protected Boolean isLdcInTimeSync(String coreUrl) {
                return remoteCoreTimeInSync;
            }

            // Left empty so runCheck writes nothing to a database.
            @Override
            protected void saveStatuses(DataCenterConfigCheck configCheckStatus, List<DependentNode> nodes) {
            }
        };

        DataCenterDetails dataCenterDetails = new DataCenterDetails();
        // This URL appears in the expected message when the URL probe fails.
        dataCenterDetails.setUrl("http://fake.com:9999");
        this.runner.setDataCenterDetails(dataCenterDetails);
    }

    /**
     * With a successful pull no nodes are loaded and every probe reports well, so the state is OK.
     */
    public void testStatusOnGoodConfigPull() throws Exception {
        this.runner.setConfigSuccessful(true);

        ErdcRunResult status = this.runner.runCheck();
        assertEquals(ErdcTransientState.OK, status.getState());
    }

    public void testStatusOnBadPull() {
        addFailingPing("10.0.0.1");
        this.runner.setConfigSuccessful(false);
        FakePinger pinger = new FakePinger();
        pinger.setPingable(false);
        this.runner.setFakePinger(pinger);

        ErdcRunResult status = this.runner.runCheck();
        assertEquals(ErdcTransientState.CRIT, status.getState());
        assertEquals("Failed retrieving configuration. Ping failed on 10.0.0.1.", status.getMessage());
    }

    /**
     * No nodes but a failed URL probe: the state is CRIT and the message names the URL.
     */
    public void testMessageWithBadLdcUrlDown() {
        this.urlUp = false;
        this.runner.setConfigSuccessful(false);

        ErdcRunResult status = this.runner.runCheck();

        assertEquals(ErdcTransientState.CRIT, status.getState());
        assertEquals(
                "Failed retrieving configuration, but there are no failing pings. Couldn't connect to http://fake.com:9999",
                status.getMessage());
    }

    /**
     * Missing recent performance data gives CRIT even though the pull succeeded.
     */
    public void testLdcIsNotUpToDate() {
        this.ldcUpToDate = false;
        this.runner.setConfigSuccessful(true);

        ErdcRunResult status = this.runner.runCheck();

        assertEquals(ErdcTransientState.CRIT, status.getState());
        assertEquals("Retrieved configuration. The Local Datacenter does not have recent performance data.",
                status.getMessage());
    }

    /**
     * A clock out of sync gives only WARN.
     */
    public void testLdcCoreTimeIsNotInSync() {
        this.remoteCoreTimeInSync = false;
        this.runner.setConfigSuccessful(true);

        ErdcRunResult status = this.runner.runCheck();

        assertEquals(ErdcTransientState.WARN, status.getState());
        assertEquals(
                "Retrieved configuration. The up.time core clock on the Local Datacenter is off by more than 1 minute.",
                status.getMessage());
    }

    /**
     * Adds a node already marked unpingable to the list the runner will load.
     */
    private void addFailingPing(String name) {
        DependentNode failingNode = new DependentNode();
        failingNode.setHostname(name);
        failingNode.setPingable(false);
        this.nodes.add(failingNode);
    }

}
