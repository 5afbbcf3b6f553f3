/*
 * Accepts a VMware object of ComputeResource subtype whose ERDC base name passes the check against
 * MonitorDummyVmware; the host checks short-circuit the name check.
 */
package com.meldaro.uptime.dataservice.navmenu;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.erdc.MonitorDummyVmware;

public class VmwareComputeResourceFilter extends NavMenuKeyFilter {

	@Override
	public boolean accept(UptimeHost host, String erdcBaseName) {
		return
			host.isVmwareObject() &&
			host.is(EntitySubTypes.SubType.ComputeResource) &&
			isErdcBaseName(erdcBaseName, MonitorDummyVmware.class);
	}
}
