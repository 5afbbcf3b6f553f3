/*
 * Indexes VMware performance counter descriptions by group key and counter name key, so a counter
 * such as group "cpu", name "usage" can be looked up directly.
 */
package com.meldaro.uptime.erdc.communication;

import com.vmware.vim25.PerfCounterInfo;

import java.util.HashMap;
import java.util.Map;

public class PerfCounterInfoCollection {

    private final Map<VmwareGroupAndCounterName, PerfCounterInfo> groupAndCounterNameToInfoMap;

    public PerfCounterInfoCollection(PerfCounterInfo[] perfCounterInfo) {
        groupAndCounterNameToInfoMap = new HashMap<VmwareGroupAndCounterName, PerfCounterInfo>();
        for (PerfCounterInfo counter : perfCounterInfo) {
            populateGroupAndCounterNameMap(counter);
        }
    }

    private void populateGroupAndCounterNameMap(PerfCounterInfo counter) {
        String groupName = counter.getGroupInfo().getKey();
        String counterName = counter.getNameInfo().getKey();
        VmwareGroupAndCounterName pair = new VmwareGroupAndCounterName(groupName, counterName);
        // If two counters share the same group and name keys, the one later in the array replaces
        // the earlier one.
        groupAndCounterNameToInfoMap.put(pair, counter);
    }

    /**
     * Returns null when no counter has that group and name pair.
     */
    public PerfCounterInfo get(VmwareGroupAndCounterName groupAndCounterName) {
        return groupAndCounterNameToInfoMap.get(groupAndCounterName);
    }
}
