/*
 * Accepts a node host of VirtualNode subtype whose ERDC base name passes the check against
 * ERDCnode; each condition short-circuits the next.
 */
package com.meldaro.uptime.dataservice.navmenu;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.erdc.ERDCnode;

public class VirtualNodeFilter extends NavMenuKeyFilter {

	@Override
	public boolean accept(UptimeHost host, String erdcBaseName) {
		return
	    	host.isNode() &&
	    	host.is(EntitySubTypes.SubType.VirtualNode) &&
	    	isErdcBaseName(erdcBaseName, ERDCnode.class);
	}
}
