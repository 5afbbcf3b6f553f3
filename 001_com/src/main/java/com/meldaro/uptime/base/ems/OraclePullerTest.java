/*
 * Tests OraclePuller.shouldProcess through an anonymous subclass whose pull does nothing, whose
 * datacenter list holds only the test datacenter, and whose replicated element count comes from a
 * field, so no database is needed.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.base.ems.datacenter.DataCenter;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class OraclePullerTest extends TestCase {
    private DataCenter dataCenter;
    private OraclePuller puller;

    /**
     * Read on every getReplicatedElementCount call, so a test can change it after setUp; at 100
     * the count condition passes.
     */
    protected int replicatedElementCount = 100;

    @Override
    protected void setUp() throws Exception {
        dataCenter = new DataCenter();
        puller = new OraclePuller() {
            @Override
            protected void pull(DataCenter dataCenter) { }

            @Override
            protected List<DataCenter> getExistingDataCenters() {
                List<DataCenter> dataCenters = new ArrayList<DataCenter>();
                dataCenters.add(dataCenter);
                return dataCenters;
            }

            @Override
            public int getReplicatedElementCount(DataCenter dataCenter) {
                return replicatedElementCount;
            }
        };
    }

    public void testPullMonitoredDataCenters() {
        dataCenter.setMonitored(true);
        assertTrue(puller.shouldProcess(dataCenter));
    }

    public void testSkipUnmonitoredDataCenters() {
        dataCenter.setMonitored(false);
        assertFalse(puller.shouldProcess(dataCenter));
    }

    public void testSkipDataCenterWithNoReplicatedElements() {
        // With the count at zero, shouldProcess is false whatever the monitored flag is.
        replicatedElementCount = 0;
        assertFalse(puller.shouldProcess(dataCenter));
    }
}
