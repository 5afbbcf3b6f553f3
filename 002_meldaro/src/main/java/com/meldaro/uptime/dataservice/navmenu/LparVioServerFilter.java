/*
 * Matches system hosts of subtype LparVio whose ERDC base name is LparVioServerErdc, giving
 * NavMenuKey its LparVioServer key. Only the simple class name is compared, so the lpar subpackage
 * plays no part.
 */
package com.meldaro.uptime.dataservice.navmenu;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.erdc.lpar.LparVioServerErdc;

public class LparVioServerFilter extends NavMenuKeyFilter {

    public boolean accept(UptimeHost host, String erdcBaseName) {
        return host.isSystem() &&
                host.is(EntitySubTypes.SubType.LparVio) &&
                isErdcBaseName(erdcBaseName, LparVioServerErdc.class);
    }

}
