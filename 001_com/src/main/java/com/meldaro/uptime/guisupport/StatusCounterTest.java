/*
 * JUnit 3 tests for StatusCounter that build ErdcCurrentStateInfo records and check the per-state,
 * acknowledgement and entity totals. setUp gives each test a fresh counter, two hosts with ids 1
 * and 2, and elinux as the current host. createInfo stamps each record with the current host's id,
 * so setCurrentEntity decides which entity the next records belong to.
 */
package com.meldaro.uptime.guisupport;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class StatusCounterTest extends TestCase {
    private StatusCounter counter;
    private Map<String, Long> hostnameMap = new HashMap<String, Long>();
    private String currentEntity;
    private long hostId;

    @Override
    protected void setUp() throws Exception {
        counter = new StatusCounter();
        // addHost post-increments hostId, so elinux gets 1 and filter gets 2.
        hostId = 1;
        addHost("elinux");
        addHost("filter");
        setCurrentEntity("elinux");
    }

    /**
     * Each state uses its own erdc id, so none is skipped as a repeat, and all records share host
     * elinux, which leaves one entity. The names must be ErdcTransientState constants, or the
     * starting count would be null instead of 0.
     */
    public void testIncrementState() {
        testIncrementStateForErdcId("OK", 1);
        testIncrementStateForErdcId("CRIT", 2);
        testIncrementStateForErdcId("WARN", 3);
        testIncrementStateForErdcId("MAINT", 4);
        testIncrementStateForErdcId("UNKNOWN", 5);
        assertEntityCount(1);
    }

    public void testIncrementAck() {
        testIncrementAckForErdcId(1);
    }

    /**
     * The second, unacknowledged record reuses the same erdc id, so the counter ignores it and the
     * ack count stays at 1.
     */
    private void testIncrementAckForErdcId(Integer erdcId) {
        assertAckCount(0);
        addAcknoledgedInfo(erdcId);
        assertAckCount(1);
        addNonAcknoledgedInfo(erdcId);
        assertAckCount(1);
    }

    private void addNonAcknoledgedInfo(Integer erdcId) {
        ErdcCurrentStateInfo statusInfo = createInfo("OK", erdcId);
        addInfo(statusInfo);
    }

    /**
     * Sets no entityId, so the counter records a null entity for this erdc.
     */
    private void addAcknoledgedInfo(Integer erdcId) {
        ErdcCurrentStateInfo stateInfo = new ErdcCurrentStateInfo();
        stateInfo.erdcId = erdcId.longValue();
        stateInfo.state = "OK";
        stateInfo.acknowledged = true;
        addInfo(stateInfo);
    }

    private void assertAckCount(int expectedCount) {
        assertEquals(expectedCount, counter.getAckCount());
    }

    public void testCountErdcStateOnce() {
        assertStateCount("OK", 0);
        assertStateCount("CRIT", 0);

        addInfo(createInfo("OK", 1));
        assertStateCount("OK", 1);
        assertStateCount("CRIT", 0);

        // Erdc 1 was already counted as OK, so its CRIT report is ignored and neither total moves.
        addInfo(createInfo("CRIT", 1));
        assertStateCount("OK", 1);
        assertStateCount("CRIT", 0);
    }

    public void testMultipleHosts() {
        assertStateCount("OK", 0);
        int elinuxErdc = 1;
        addInfo(createInfo("OK", elinuxErdc));

        // Switching to filter changes the entity id stamped by createInfo to 2, and a different
        // erdc id keeps the record fresh. This gives two OK states over two entities.
        setCurrentEntity("filter");
        int filterErdc = 2;
        addInfo(createInfo("OK", filterErdc));
        assertStateCount("OK", 2);
        assertEntityCount(2);
    }

    public void testIncrementInvalidState() {
        int erdcId = 1;
        String bogusStatus = "bogus state";
        // An unknown name maps to no state, so the count is null both before and after the record
        // is added.
        assertStateCount(bogusStatus, null);
        addInfo(createInfo(bogusStatus, erdcId));
        assertStateCount(bogusStatus, null);
    }

    private void testIncrementStateForErdcId(String stateString, Integer erdcId) {
        assertStateCount(stateString, 0);
        ErdcCurrentStateInfo statusInfo = createInfo(stateString, erdcId);
        addInfo(statusInfo);
        assertStateCount(stateString, 1);
    }

    private void addInfo(ErdcCurrentStateInfo statusInfo) {
        counter.addCurrentStatus(statusInfo);
    }

    private ErdcCurrentStateInfo createInfo(String stateString, Integer erdcId) {
        ErdcCurrentStateInfo statusInfo = new ErdcCurrentStateInfo();
        statusInfo.erdcId = erdcId.longValue();
        statusInfo.state = stateString;
        statusInfo.entityId = getHostId();
        return statusInfo;
    }

    private Long getHostId() {
        return hostnameMap.get(currentEntity);
    }

    private void assertEntityCount(int expectedEntities) {
        assertEquals(expectedEntities, counter.getEntityCount());
    }

    private void assertStateCount(String state, Integer expectedCount) {
        assertEquals(expectedCount, counter.getStatusCount(state));
    }

    private void setCurrentEntity(String hostname) {
        this.currentEntity = hostname;
    }

    private void addHost(String hostname) {
        hostnameMap.put(hostname, hostId++);
    }
}
