/*
 * Accepts a host for this menu key only when it is a system host of SNMP v2 or v3 subtype and the
 * ERDC base name check against SnmpErdc passes.
 */
package com.meldaro.uptime.dataservice.navmenu;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.erdc.snmp.SnmpErdc;

public class SnmpFitler extends NavMenuKeyFilter {

	@Override
	public boolean accept(UptimeHost host, String erdcBaseName) {
		return
			host.isSystem() &&
			(host.is(EntitySubTypes.SubType.SnmpV2) || host.is(EntitySubTypes.SubType.SnmpV3)) &&
			isErdcBaseName(erdcBaseName, SnmpErdc.class);
	}
}
