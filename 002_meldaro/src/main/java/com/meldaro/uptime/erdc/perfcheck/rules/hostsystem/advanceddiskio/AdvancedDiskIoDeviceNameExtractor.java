/*
 * Supplies the disk id of an advanced disk I/O sample as its device name, which IndividualDiskRule
 * uses to tell disks apart across samples.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.advanceddiskio;

import com.meldaro.uptime.erdc.perfcheck.rules.device.DeviceNameExtractor;
import com.meldaro.uptime.vmware.performance.HostSystemAdvancedDiskIo;

/**
 * Extracts name of advanced disk io devices
 */
public class AdvancedDiskIoDeviceNameExtractor implements DeviceNameExtractor<HostSystemAdvancedDiskIo> {
    public String getName(HostSystemAdvancedDiskIo sample) {
        return sample.getDiskId();
    }
}
