/*
 * Accepts a VMware object of HostSystem subtype whose ERDC base name passes the check against
 * VmwareHostSystemBasicPerformanceErdc; the host checks run first and short-circuit the name
 * check.
 */
package com.meldaro.uptime.dataservice.navmenu;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.erdc.VmwareHostSystemBasicPerformanceErdc;

public class VmwareHostSystemFilter extends NavMenuKeyFilter {

	@Override
	public boolean accept(UptimeHost host, String erdcBaseName) {
		return
			host.isVmwareObject() &&
			host.is(EntitySubTypes.SubType.HostSystem) &&
			isErdcBaseName(erdcBaseName, VmwareHostSystemBasicPerformanceErdc.class);
	}
}
