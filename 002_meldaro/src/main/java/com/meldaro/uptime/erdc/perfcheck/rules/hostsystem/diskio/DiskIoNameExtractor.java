/*
 * Labels each disk reading by its disk id, the text such as "disk0" that per-disk status messages
 * show.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.diskio;

import com.meldaro.uptime.erdc.perfcheck.rules.device.DeviceNameExtractor;
import com.meldaro.uptime.vmware.performance.HostSystemDiskIo;

public class DiskIoNameExtractor implements DeviceNameExtractor<HostSystemDiskIo> {

	@Override
	public String getName(HostSystemDiskIo sample) {
		return sample.getDiskId();
	}

}
