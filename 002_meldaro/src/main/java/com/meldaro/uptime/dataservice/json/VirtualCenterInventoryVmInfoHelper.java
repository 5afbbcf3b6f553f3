/*
 * Builds a JSON summary of the virtual machines under a datacenter: a total, power counts and a
 * count per architecture string. getVmInfo loads the licensed machine descendants once and hands
 * that same collection to getPowerInfo, which fills a VirtualMachinePowerStateTally, and to
 * getOsSummary, which counts directly into a JSONObject.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.vmware.Datacenter;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;
import com.meldaro.uptime.vmware.filter.LicensedByTypeFilter;
import com.meldaro.uptime.vmware.performance.VirtualMachinePowerStateTally;

import java.util.Collection;

import org.json.JSONObject;

public class VirtualCenterInventoryVmInfoHelper {

    public JSONObject getVmInfo(Datacenter datacenter) {
        JSONObject vAppInfo = new JSONObject();

        Collection<VirtualMachine> vms = getLicensedVirtualMachines(datacenter);

        vAppInfo.put("total", vms.size());
        vAppInfo.put("power", getPowerInfo(vms));
        // The os entry counts machines by their configured architecture string.
        vAppInfo.put("os", getOsSummary(vms));

        return vAppInfo;
    }

    private Collection<VirtualMachine> getLicensedVirtualMachines(Datacenter datacenter) {
        return datacenter.getDescendants(new LicensedByTypeFilter<>(VirtualMachine.class));
    }

    private JSONObject getOsSummary(Collection<VirtualMachine> vms) {
        JSONObject osSummary = new JSONObject();

        for (VirtualMachine virtualMachine : vms) {
            VirtualMachineConfiguration configuration = virtualMachine.getConfiguration();
            String architecture = configuration.getArchitecture();

            // Machines with no architecture are skipped, not counted, so the os values can sum to
            // less than total. Example: three machines with architectures x, x and null give {x:2}
            // while total is 3.
            if (architecture == null) {
                continue;
            }

            addOs(architecture, osSummary);
        }
        return osSummary;
    }

    /**
     * Creates the key at zero on first sight and then increments it, since getInt throws on a
     * missing key.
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
     * Only the powered-on, powered-off and suspended counts of the tally are copied into the
     * result.
     */
    private JSONObject getPowerInfo(Collection<VirtualMachine> vms) {
        VirtualMachinePowerStateTally powerState = getPowerState(vms);

        JSONObject powerInfo = new JSONObject();
        powerInfo.put("powerOn", powerState.getPoweredOnCount());
        powerInfo.put("powerOff", powerState.getPoweredOffCount());
        powerInfo.put("suspended", powerState.getSuspendedCount());
        return powerInfo;
    }

    /**
     * The tally is fed each machine's own power state, read from the machine rather than from its
     * configuration.
     */
    private VirtualMachinePowerStateTally getPowerState(Collection<VirtualMachine> vms) {
        VirtualMachinePowerStateTally tally = new VirtualMachinePowerStateTally();

        for (VirtualMachine virtualMachine : vms) {
            VirtualMachinePowerState powerState = virtualMachine.getPowerState();
            tally.addState(powerState);
        }
        return tally;
    }

}
