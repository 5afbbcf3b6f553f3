/*
 * Gathers the values a network performance dashboard reads: per-entity maps of latest in and out
 * usage, error and discard rates, latency and profile links, plus three NetworkDeviceSummary
 * values for the current average and the minimum and maximum. Maps start empty and summaries start
 * as new objects, so getters return non-null until a setter is given null.
 * setLatestPortPerformance splits one map of port performance into four per-metric maps keyed by
 * the same entity id.
 */
package com.meldaro.uptime.globalscan;

import com.google.common.collect.Maps;
import com.meldaro.uptime.globalscan.model.UptimeHostProfileLink;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePortPerformance;
import com.meldaro.uptime.resourcescan.NetworkDeviceSummary;

import java.util.Collections;
import java.util.Map;

public class NetworkPerformanceDashboard {

    /**
     * Empty maps as defaults keep getters from returning null before any setter runs.
     * Collections.emptyMap cannot be added to, though.
     */
    private Map<Long, Integer> latestInUsage = Collections.emptyMap();
    private Map<Long, Integer> latestOutUsage = Collections.emptyMap();
    private Map<Long, Double> latestLatency = Collections.emptyMap();
    private Map<Long, Long> latestErrors = Collections.emptyMap();
    private Map<Long, Long> latestDiscards = Collections.emptyMap();
    private Map<Long, UptimeHostProfileLink> profileLinks = Collections.emptyMap();

    private NetworkDeviceSummary currentAveragePortSummary = new NetworkDeviceSummary();
    private NetworkDeviceSummary lastDayMinPortSummary = new NetworkDeviceSummary();
    private NetworkDeviceSummary lastDayMaxPortSummary = new NetworkDeviceSummary();

    public Map<Long, Integer> getLatestInUsage() {
        return latestInUsage;
    }

    public Map<Long, Integer> getLatestOutUsage() {
        return latestOutUsage;
    }

    public Map<Long, Long> getLatestErrors() {
        return latestErrors;
    }

    public Map<Long, Long> getLatestDiscards() {
        return latestDiscards;
    }

    public void setLatestPortPerformance(Map<Long, NetworkDevicePortPerformance> latestPortPerformance) {
        // New HashMaps replace the defaults and any earlier contents, so each call fully replaces
        // the previous port data instead of merging with it.
        latestInUsage = Maps.newHashMap();
        latestOutUsage = Maps.newHashMap();
        latestErrors = Maps.newHashMap();
        latestDiscards = Maps.newHashMap();

        for (Map.Entry<Long, NetworkDevicePortPerformance> entry : latestPortPerformance.entrySet()) {
            Long entityId = entry.getKey();
            NetworkDevicePortPerformance portPerformance = entry.getValue();

            // An entry 7 mapped to a performance with 40 percent in and 12 percent out puts 7 ->
            // 40 in latestInUsage and 7 -> 12 in latestOutUsage.
            latestInUsage.put(entityId,portPerformance.getUsageInPercent());
            latestOutUsage.put(entityId,portPerformance.getUsageOutPercent());
            latestErrors.put(entityId,portPerformance.getErrorsTotalRate());
            latestDiscards.put(entityId,portPerformance.getDiscardsTotalRate());
        }
    }

    public Map<Long, Double> getLatestLatency() {
        return latestLatency;
    }

    public void setLatestLatency(Map<Long, Double> latestLatency) {
        // The caller's map is stored as given, not copied, so later changes to it show through
        // this getter.
        this.latestLatency = latestLatency;
    }

    public Map<Long, UptimeHostProfileLink> getProfileLinks() {
        return profileLinks;
    }

    public void setProfileLinks(Map<Long, UptimeHostProfileLink> profileLinks) {
        this.profileLinks = profileLinks;
    }

    public NetworkDeviceSummary getCurrentAveragePortSummary() {
        return currentAveragePortSummary;
    }

    /**
     * The setter says Performance while the getter says Summary, but both use
     * currentAveragePortSummary. The min and max pairs below likewise share their fields.
     */
    public void setCurrentAveragePortPerformance(NetworkDeviceSummary networkDeviceSummary) {
        this.currentAveragePortSummary = networkDeviceSummary;
    }

    public NetworkDeviceSummary getLastDayMinPortPerformance() {
        return lastDayMinPortSummary;
    }

    public void setLastDayMinPortPerformance(NetworkDeviceSummary networkDeviceSummary) {
        this.lastDayMinPortSummary = networkDeviceSummary;
    }

    public NetworkDeviceSummary getLastDayMaxPortPerformance() {
        return lastDayMaxPortSummary;
    }

    public void setLastDayMaxPortPerformance(NetworkDeviceSummary networkDeviceSummary) {
        this.lastDayMaxPortSummary = networkDeviceSummary;
    }
}
