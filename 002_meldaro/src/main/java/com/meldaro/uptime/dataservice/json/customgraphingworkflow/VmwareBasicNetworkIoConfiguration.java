/*
 * Configures basic network I/O graphs: all three rate metrics are offered, only TotalRate is
 * preselected, and vNics is the one object type.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareBasicNetworkIoConfiguration extends CustomGraphingConfig {
    @Override
    public List<PerformanceMetricsEnums> getMetrics(String step1UserInput) {
        return getMetricsAsList(VmwareBasicNetworkIoMetricsEnum.values());
    }

    @Override
    public Collection<VmwareBasicNetworkIoMetricsEnum> getDefaults(String step1UserInput) {
        return EnumSet.of(VmwareBasicNetworkIoMetricsEnum.TotalRate);
    }

    @Override
    public List<CustomGraphingEnums> getObjectTypes() {
        return getValuesAsList(VmwareBasicNetworkObjectTypeEnum.values());
    }

    @Override
    public String getObjectTypeCaption(String step1UserInput) {
        // valueOf needs the exact constant name, so "vNics" gives "vNICs". Any other string,
        // including the caption "vNICs" itself, throws IllegalArgumentException, and null throws
        // NullPointerException.
        return VmwareBasicNetworkObjectTypeEnum.valueOf(step1UserInput).getCaption();
    }
}
