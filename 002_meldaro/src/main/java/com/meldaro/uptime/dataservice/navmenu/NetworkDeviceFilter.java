/*
 * Matches node hosts, not system hosts, of subtype NetworkDevice whose ERDC base name is
 * NetworkDeviceConfigurationUpdateGatherer. This gives NavMenuKey its NetworkDevice key.
 */
package com.meldaro.uptime.dataservice.navmenu;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.erdc.NetworkDeviceConfigurationUpdateGatherer;

public class NetworkDeviceFilter extends NavMenuKeyFilter {

    public boolean accept(UptimeHost host, String erdcBaseName) {
        return host.isNode() &&
                host.is(EntitySubTypes.SubType.NetworkDevice) &&
                isErdcBaseName(erdcBaseName, NetworkDeviceConfigurationUpdateGatherer.class);
    }

}
