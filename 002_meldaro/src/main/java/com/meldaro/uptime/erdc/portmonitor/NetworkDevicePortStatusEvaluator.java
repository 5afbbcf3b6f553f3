/*
 * Adds one critical message to a shared PerformanceCheckStatus when any port has just gone down.
 * applyPerformance groups the samples by ifIndex and treats the last sample in each group as the
 * most recent. A port is flagged when that sample is down but at least one earlier sample is not.
 * The flagged indices are turned into names through nameLookup, sorted, and joined into a single
 * crit message. The status passed to the constructor is changed in place and returned, so each
 * call can add another crit to it.
 */
package com.meldaro.uptime.erdc.portmonitor;

import com.google.common.collect.Lists;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.erdc.communication.snmp.SnmpConstants;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePortPerformance;
import com.meldaro.util.NaturalOrderComparator;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NetworkDevicePortStatusEvaluator {

    private final PerformanceCheckStatus status;
    private final Map<Long, String> nameLookup;

    public NetworkDevicePortStatusEvaluator(PerformanceCheckStatus status, Map<Long, String> nameLookup) {
        this.status = status;
        this.nameLookup = nameLookup;
    }

    public PerformanceCheckStatus applyPerformance(NetworkDevicePortPerformanceCollection orderedPortPerformances) {
        Map<Long, List<NetworkDevicePortPerformance>> byIfIndex = orderedPortPerformances.getByIfIndex();
        Set<Map.Entry<Long, List<NetworkDevicePortPerformance>>> ports = byIfIndex.entrySet();

        Collection<String> badPortNames = Lists.newArrayList();
        for (Map.Entry<Long, List<NetworkDevicePortPerformance>> entry : ports) {
            List<NetworkDevicePortPerformance> portPerformances = entry.getValue();
            Long ifIndex = entry.getKey();
            if (isPortThatWentDownRecently(portPerformances)) {
                String name = nameLookup.get(ifIndex);
                badPortNames.add(name);
            }
        }
        // When no port went down, the status is left untouched.
        if (!badPortNames.isEmpty()) {
            String critMessage = getCritMessage(badPortNames);
            this.status.addCrit(critMessage);
        }

        return this.status;
    }

    private String getCritMessage(Collection<String> badPortNames) {
        List<String> treeSet = Lists.newArrayList(badPortNames);
        Collections.sort(treeSet, new NaturalOrderComparator());
        String portNames = Imploder.implode(", ", treeSet);
        return "Port status check: " + portNames + " currently 'down', was previously up";
    }

    private boolean isPortThatWentDownRecently(List<NetworkDevicePortPerformance> orderedPerformances) {
        // A single sample has no earlier state to compare against, so it never counts.
        if (orderedPerformances.size() < 2) {
            return false;
        }
        List<NetworkDevicePortPerformance> mostRecentFirst = orderMostRecentFirst(orderedPerformances);
        // remove(0) takes the newest sample out of the reversed copy, so isAllDown then checks
        // only the older samples. Example, oldest to newest [up, up, down]: the newest is down and
        // an older sample is up, giving true; [down, down] gives false.
        NetworkDevicePortPerformance mostRecent = getNextRecent(mostRecentFirst);
        if (isDown(mostRecent) && !isAllDown(mostRecentFirst)) {
            return true;
        }
        return false;
    }

    private boolean isAllDown(List<NetworkDevicePortPerformance> mostRecentFirst) {
        for (NetworkDevicePortPerformance portPerformance : mostRecentFirst) {
            if (isUp(portPerformance)) {
                return false;
            }
        }
        return true;
    }

    private NetworkDevicePortPerformance getNextRecent(List<NetworkDevicePortPerformance> mostRecentFirst) {
        return mostRecentFirst.remove(0);
    }

    private List<NetworkDevicePortPerformance> orderMostRecentFirst(List<NetworkDevicePortPerformance> orderedPerformances) {
        // Reversing a copy keeps the caller's grouped list intact while getNextRecent removes from
        // the copy.
        List<NetworkDevicePortPerformance> copy = Lists.newArrayList(orderedPerformances);
        Collections.reverse(copy);
        return copy;
    }

    private boolean isDown(NetworkDevicePortPerformance portPerformance) {
        // Any status other than the down constant counts as up.
        return SnmpConstants.IfOperStatusDown.equals(portPerformance.getIfOperStatus());
    }

    private boolean isUp(NetworkDevicePortPerformance portPerformance) {
        return !isDown(portPerformance);
    }
}
