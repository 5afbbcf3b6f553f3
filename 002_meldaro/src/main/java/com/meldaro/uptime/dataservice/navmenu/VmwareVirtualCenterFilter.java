/*
 * Accepts a VMware object of VirtualCenter subtype whose ERDC base name passes the check against
 * VirtualCenterErdc; the host checks short-circuit the name check.
 */
package com.meldaro.uptime.dataservice.navmenu;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.erdc.VirtualCenterErdc;

public class VmwareVirtualCenterFilter extends NavMenuKeyFilter {

	@Override
	public boolean accept(UptimeHost host, String erdcBaseName) {
		return
			host.isVmwareObject() &&
			host.is(EntitySubTypes.SubType.VirtualCenter) &&
			isErdcBaseName(erdcBaseName, VirtualCenterErdc.class);
	}
}
