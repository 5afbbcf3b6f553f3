/*
 * Average-style disk I/O rule. Each sample is already the collection of per-disk readings, so it
 * is returned unchanged for the parent rule to work over. The check name prefixes status messages,
 * as in "Disk Device I/O Check: ...".
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.diskio;

import com.meldaro.uptime.erdc.perfcheck.rules.device.AverageDeviceRule;
import com.meldaro.uptime.erdc.perfcheck.rules.device.DeviceCheck;
import com.meldaro.uptime.vmware.performance.HostSystemDiskIo;

import java.util.Collection;

public class AverageDiskIoRule extends AverageDeviceRule<Collection<HostSystemDiskIo>, HostSystemDiskIo> {

	public AverageDiskIoRule(DeviceCheck<HostSystemDiskIo> metric) {
		super(metric);
	}

	@Override
	protected Collection<HostSystemDiskIo> getDeviceSamples(Collection<HostSystemDiskIo> sample) {
		return sample;
	}

	@Override
	protected String getCheckName() {
		return "Disk Device I/O Check";
	}

}
