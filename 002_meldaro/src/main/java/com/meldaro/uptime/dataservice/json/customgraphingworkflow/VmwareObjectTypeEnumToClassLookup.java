/*
 * Maps a Step1 user-input string to the VMware model class it names. It covers three virtual
 * center child types (ESX servers, clusters and datacenters) and three ESX server object types.
 * Each lookup builds a fresh six-entry HashMap and returns the class for the input, or null when
 * no key matches.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import com.meldaro.uptime.vmware.Cluster;
import com.meldaro.uptime.vmware.Datacenter;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.ResourcePool;
import com.meldaro.uptime.vmware.VirtualApp;
import com.meldaro.uptime.vmware.VirtualMachine;

import java.util.HashMap;
import java.util.Map;

public class VmwareObjectTypeEnumToClassLookup {
    public Class lookup(String userInput) {
        Map<String, Class> lookup = getClassLookup();
        // For example, "vApps" gives VirtualApp.class, but the caption "Virtual Machines" gives
        // null, because the keys are constant names.
        return lookup.get(userInput);
    }

    private Map<String, Class> getClassLookup() {
        Map<String, Class> lookup = new HashMap<String, Class>();
        lookup.put(VirtualCenterChildrenEnum.EsxServers.toString(), HostSystem.class);
        lookup.put(VirtualCenterChildrenEnum.Clusters.toString(), Cluster.class);
        lookup.put(VirtualCenterChildrenEnum.Datacenters.toString(), Datacenter.class);
        lookup.put(VmwareEsxServerObjectTypeEnum.ResourcePools.toString(), ResourcePool.class);
        lookup.put(VmwareEsxServerObjectTypeEnum.vApps.toString(), VirtualApp.class);
        // If two enums ever shared a string, the later put would silently replace the earlier
        // class.
        lookup.put(VmwareEsxServerObjectTypeEnum.VirtualMachines.toString(), VirtualMachine.class);

        return lookup;
    }
}
