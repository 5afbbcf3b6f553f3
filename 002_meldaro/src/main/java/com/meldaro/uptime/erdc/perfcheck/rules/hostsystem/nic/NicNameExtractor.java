/*
 * Names each NIC reading by its NIC id, which device rules use to label per-device results.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.nic;

import com.meldaro.uptime.erdc.perfcheck.rules.device.DeviceNameExtractor;
import com.meldaro.uptime.vmware.performance.HostSystemNicPerformance;

public class NicNameExtractor implements DeviceNameExtractor<HostSystemNicPerformance> {

    @Override
    public String getName(HostSystemNicPerformance sample) {
        return sample.getNicId();
    }
}
