/*
 * Lists the disk latency graphing choices. All twelve latency metrics are offered whatever step1
 * holds. Object types come from VmwareEsxServerDiskObjectTypeEnum, whose only constant is Disks.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareEsxServerDiskLatencyConfiguration extends CustomGraphingConfig {

    @Override
    public List<PerformanceMetricsEnums> getMetrics(String step1) {
        return getMetricsAsList(VmwareEsxServerDiskLatencyMetricsEnum.values());
    }

    @Override
    public Collection<VmwareEsxServerDiskLatencyMetricsEnum> getDefaults(String step1) {
        // Only the four combined latencies are preselected: device, kernel, queue and command.
        // Their read and write variants stay selectable but start off unchecked.
        return EnumSet.of(
                VmwareEsxServerDiskLatencyMetricsEnum.DeviceLatency,
                VmwareEsxServerDiskLatencyMetricsEnum.KernelLatency,
                VmwareEsxServerDiskLatencyMetricsEnum.QueueLatency,
                VmwareEsxServerDiskLatencyMetricsEnum.CommandLatency);
    }

    @Override
    public List<CustomGraphingEnums> getObjectTypes() {
        return getValuesAsList(VmwareEsxServerDiskObjectTypeEnum.values());
    }

    @Override
    public String getObjectTypeCaption(String step1UserInput) {
        // A step1 value not named in VmwareEsxServerDiskObjectTypeEnum makes valueOf throw
        // IllegalArgumentException.
        return VmwareEsxServerDiskObjectTypeEnum.valueOf(step1UserInput).getCaption();
    }

}
