/*
 * Builds a JSON summary of the host systems under a datacenter: a total, a power-state breakdown
 * and a count per version string. getEsxServerInfo fetches the visible host descendants once and
 * passes that same collection to getPowerInfo and getOsSummary, so all three figures describe one
 * set of hosts. Power counts come from a HostSystemPowerStateTally, while version counts are kept
 * directly in a JSONObject whose keys are created at zero on first sight and then incremented.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.vmware.Datacenter;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VisibleVmwareObjectFilter;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;
import com.meldaro.uptime.vmware.performance.HostSystemPowerStateTally;

import java.util.Collection;

import org.json.JSONObject;

public class VirtualCenterInventoryEsxServerHelper {

    /**
     * Returns an object with keys total, power and os; with no visible hosts, total is 0, os is an
     * empty object and power holds what an empty tally reports.
     */
    public JSONObject getEsxServerInfo(Datacenter datacenter) {
        JSONObject vmInfo = new JSONObject();

        // Only descendants accepted by VisibleVmwareObjectFilter for the HostSystem class are
        // counted anywhere in the result.
        Collection<HostSystem> hostSystems = datacenter.getDescendants(new VisibleVmwareObjectFilter<>(HostSystem.class));

        vmInfo.put("total", hostSystems.size());
        vmInfo.put("power", getPowerInfo(hostSystems));
        vmInfo.put("os", getOsSummary(hostSystems));

        return vmInfo;
    }

    private JSONObject getOsSummary(Collection<HostSystem> hostSystems) {
        JSONObject osSummary = new JSONObject();

        for (HostSystem hostSystem : hostSystems) {
            HostSystemConfiguration configuration = hostSystem.getConfiguration();
            // A host without a version is counted under the literal key Unknown, so every host
            // adds exactly one to some os key and the os values sum to total.
            if (configuration.getVersion() == null) {
                addOs("Unknown", osSummary);
                continue;
            }
            addOs(configuration.getVersion(), osSummary);
        }
        return osSummary;
    }

    /**
     * The key must exist before incrementField because JSONObject.getInt throws on a missing key.
     * Example: versions A, A, B give {A:2, B:1}.
     */
    private void addOs(String os, JSONObject osSummary) {
        if (!osSummary.has(os)) {
            initializeField(os, osSummary);
        }
        incrementField(os, osSummary);
    }

    private void incrementField(String os, JSONObject osSummary) {
        int numberOfSystemsForOS = osSummary.getInt(os);

        osSummary.put(os, numberOfSystemsForOS + 1);
    }

    private void initializeField(String field, JSONObject osSummary) {
        osSummary.put(field, 0);
    }

    /**
     * Each of the five keys is written whatever its count, copying the tally's counters one to
     * one.
     */
    private JSONObject getPowerInfo(Collection<HostSystem> hostSystems) {
        HostSystemPowerStateTally powerState = getHostSystemPowerStateTally(hostSystems);

        JSONObject powerInfo = new JSONObject();
        powerInfo.put("powerOn", powerState.getPoweredOnCount());
        powerInfo.put("powerOff", powerState.getPoweredOffCount());
        powerInfo.put("maintenance", powerState.getMaintenanceCount());
        powerInfo.put("standBy", powerState.getStandbyCount());
        powerInfo.put("unknown", powerState.getUnknownCount());
        return powerInfo;
    }

    /**
     * Feeds each host's configured power state into the tally; sorting into buckets happens inside
     * HostSystemPowerStateTally.add.
     */
    private HostSystemPowerStateTally getHostSystemPowerStateTally(Collection<HostSystem> hostSystems) {
        HostSystemPowerStateTally tally = new HostSystemPowerStateTally();

        for (HostSystem hostSystem : hostSystems) {
            HostSystemConfiguration configuration = hostSystem.getConfiguration();
            tally.add(configuration.getPowerState());
        }
        return tally;
    }
}
