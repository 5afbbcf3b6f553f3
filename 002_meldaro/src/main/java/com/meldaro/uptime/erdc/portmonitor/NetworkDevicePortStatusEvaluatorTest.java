/*
 * Exercises NetworkDevicePortStatusEvaluator by building per-port samples from readable status
 * names and checking the state and message it returns. createPortStatuses turns a name and a
 * sequence of statuses into samples that share one ifIndex. The evaluate helpers wrap those
 * samples in a NetworkDevicePortPerformanceCollection, give the evaluator an index-to-name view of
 * nameLookup, and return its status. The cases expect CRIT only when a port's last sample is down
 * after an earlier up sample, and OK otherwise.
 */
package com.meldaro.uptime.erdc.portmonitor;

import com.google.common.collect.HashBiMap;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePortPerformance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Before;
import org.junit.Test;

import static com.meldaro.uptime.erdc.communication.snmp.SnmpConstants.IfOperStatusDown;
import static com.meldaro.uptime.erdc.communication.snmp.SnmpConstants.IfOperStatusUp;
import static junit.framework.Assert.assertEquals;

public class NetworkDevicePortStatusEvaluatorTest {
    private final AtomicLong idGenerator = new AtomicLong();
    /**
     * Two-way map from port name to generated ifIndex. The evaluator receives its inverse so it
     * can print names for the indexes it sees.
     */
    private HashBiMap<String, Long> nameLookup;

    @Before
    public void setup() {
        // A fresh map for each test, so port names and indexes from one case never leak into
        // another.
        nameLookup = HashBiMap.create();
    }

    @Test
    public void testSingleSampleWithOnePortIsGood() {
        String operStatus = "up";
        PerformanceCheckStatus status = evaluate("port1", operStatus);

        assertEquals(ErdcTransientState.OK, status.getState());
        assertEquals("All checks are within bounds", status.getMessage());
    }

    @Test
    public void testPortAlwaysUp() {
        PerformanceCheckStatus status = evaluate("port1", "up", "up");

        assertEquals(ErdcTransientState.OK, status.getState());
        assertEquals("All checks are within bounds", status.getMessage());
    }

    @Test
    public void testPortAlwaysDown() {
        // A port that is down in every sample was never up, so it raises nothing.
        PerformanceCheckStatus status = evaluate("port1", "down", "down");

        assertEquals(ErdcTransientState.OK, status.getState());
        assertEquals("All checks are within bounds", status.getMessage());
    }

    @Test
    public void testPortGoesDown() {
        PerformanceCheckStatus status = evaluate("port1", "up", "down");

        assertEquals(ErdcTransientState.CRIT, status.getState());
        assertEquals("Port status check: port1 currently 'down', was previously up", status.getMessage());
    }

    @Test
    public void testSortPortsThatGoDown() {
        // The three ports' samples are concatenated into one collection, and port2 never drops.
        // The expected message lists port3 before port11, an order that plain string comparison
        // would reverse, since "port11" sorts before "port3".
        Collection<NetworkDevicePortPerformance> ports = createPortStatuses("port11", "up", "up",  "up", "down", "down");
        ports.addAll( createPortStatuses("port2",  "up", "up",  "up",  "up", "up") );
        ports.addAll( createPortStatuses("port3",  "up", "up",  "up",  "up", "down") );

        PerformanceCheckStatus status = evaluate(ports);

        assertEquals(ErdcTransientState.CRIT, status.getState());
        assertEquals("Port status check: port3, port11 currently 'down', was previously up", status.getMessage());
    }

    @Test
    public void testPortGoesDownAndRecovers() {
        // Only the final sample counts here: the earlier down is forgotten once the port is up
        // again.
        PerformanceCheckStatus status = evaluate("port1", "up", "down", "up");

        assertEquals(ErdcTransientState.OK, status.getState());
        assertEquals("All checks are within bounds", status.getMessage());
    }

    @Test
    public void testPortGoesThroughMultipleTransitionsEndsInDown() {
        // Starting down does not matter: the up in the middle is enough for the final down to
        // count as a drop.
        PerformanceCheckStatus status = evaluate("port1", "down", "up", "down");

        assertEquals(ErdcTransientState.CRIT, status.getState());
        assertEquals("Port status check: port1 currently 'down', was previously up", status.getMessage());
    }

    @Test
    public void testTreatAllNonDownStatesAsUp() {
        // None of these names is "down", so none maps to IfOperStatusDown, and the expected result
        // is OK.
        PerformanceCheckStatus status = evaluate("port1", "testing", "unknown", "dormant", "notPresent", "lowerLayerDown");

        assertEquals(ErdcTransientState.OK, status.getState());
        assertEquals("All checks are within bounds", status.getMessage());
    }


    private PerformanceCheckStatus evaluate(String name, String... operStatus) {
        Collection<NetworkDevicePortPerformance> ports = createPortStatuses(name, operStatus);
        return evaluate(ports);
    }

    private PerformanceCheckStatus evaluate(Collection<NetworkDevicePortPerformance> ports) {

        PerformanceCheckStatus status = new PerformanceCheckStatus();
        // The evaluator writes into the supplied status object. It resolves names through
        // nameLookup.inverse(), a live view of the same map, so every port created before this
        // call can be named.
        NetworkDevicePortStatusEvaluator evaluator = new NetworkDevicePortStatusEvaluator(status, nameLookup.inverse());

        return evaluator.applyPerformance(new NetworkDevicePortPerformanceCollection(ports));
    }

    private Collection<NetworkDevicePortPerformance> createPortStatuses(String name, String... statuses) {
        // Reusing the index of a name already seen keeps samples from separate createPortStatuses
        // calls on the same port. A new name takes the next value from idGenerator, starting at 1.
        Long ifIndex = nameLookup.get(name);

        if ( ifIndex == null ) {
            ifIndex = idGenerator.incrementAndGet();
            nameLookup.put(name, ifIndex);
        }

        Collection<NetworkDevicePortPerformance> ports = new ArrayList<NetworkDevicePortPerformance>();
        for (String operStatus : statuses) {
            NetworkDevicePortPerformance performance = new NetworkDevicePortPerformance();
            performance.setIfIndex(ifIndex);
            performance.setIfOperStatus(toTypeCode(operStatus));

            ports.add(performance);
        }

        return ports;
    }

    /**
     * Up and down use the shared SnmpConstants codes, each other listed name gets its own fixed
     * code, and any unrecognised name falls through to 99999L.
     */
    private Long toTypeCode(String operStatus) {
        if ("up".equals(operStatus)) return IfOperStatusUp;
        if ("down".equals(operStatus)) return IfOperStatusDown;

        if ("testing".equals(operStatus)) return 3L;
        if ("unknown".equals(operStatus)) return 4L;
        if ("dormant".equals(operStatus)) return 5L;
        if ("notPresent".equals(operStatus)) return 6L;
        if ("lowerLayerDown".equals(operStatus)) return 7L;

        return 99999L;
    }
}
