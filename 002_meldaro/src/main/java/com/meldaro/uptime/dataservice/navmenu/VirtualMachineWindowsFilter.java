/*
 * Accepts a VMware object of VirtualMachine subtype whose ERDC base name passes the check against
 * ERDCwindows; the host checks run first and short-circuit.
 */
package com.meldaro.uptime.dataservice.navmenu;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.erdc.ERDCwindows;

public class VirtualMachineWindowsFilter extends NavMenuKeyFilter {

	@Override
	public boolean accept(UptimeHost host, String erdcBaseName) {
		return
			host.isVmwareObject() &&
			host.is(EntitySubTypes.SubType.VirtualMachine) &&
			isErdcBaseName(erdcBaseName, ERDCwindows.class);
	}
}
