/*
 * Per-disk rule: it gives the parent a PerSampleDeviceAverage that names disks through
 * DiskIoNameExtractor, so breaches are reported against each disk id. Its check name is the same
 * as AverageDiskIoRule's, so messages from both rules start alike.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.diskio;

import com.meldaro.uptime.erdc.perfcheck.rules.device.DeviceCheck;
import com.meldaro.uptime.erdc.perfcheck.rules.device.IndividualDeviceRule;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.PerSampleDeviceAverage;
import com.meldaro.uptime.vmware.performance.HostSystemDiskIo;

import java.util.Collection;

public class IndividualDiskIoRule extends IndividualDeviceRule<Collection<HostSystemDiskIo>, HostSystemDiskIo> {

	public IndividualDiskIoRule(DeviceCheck<HostSystemDiskIo> deviceMetric) {
		super(deviceMetric, new PerSampleDeviceAverage<HostSystemDiskIo>(new DiskIoNameExtractor()));
	}

	@Override
	protected String getCheckName() {
		return "Disk Device I/O Check";
	}

}
