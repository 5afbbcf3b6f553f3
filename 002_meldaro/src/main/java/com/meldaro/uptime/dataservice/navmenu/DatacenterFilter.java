/*
 * Matches data center hosts whose ERDC base name is DataCenterErdc, with no subtype check, for
 * NavMenuKey's Datacenter key.
 */
package com.meldaro.uptime.dataservice.navmenu;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.erdc.DataCenterErdc;

public class DatacenterFilter extends NavMenuKeyFilter {

    public boolean accept(UptimeHost host, String erdcBaseName) {
        return host.isDataCenter() &&
                isErdcBaseName(erdcBaseName, DataCenterErdc.class);
    }

}
