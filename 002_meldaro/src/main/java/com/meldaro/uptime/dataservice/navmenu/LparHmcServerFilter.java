/*
 * Matches system hosts of subtype LparHmc whose ERDC base name is LparHmcServerErdc, giving
 * NavMenuKey its LparHmcServer key. The name check runs only after both host checks pass.
 */
package com.meldaro.uptime.dataservice.navmenu;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.erdc.lpar.LparHmcServerErdc;

public class LparHmcServerFilter extends NavMenuKeyFilter {

    @Override
    public boolean accept(UptimeHost host, String erdcBaseName) {
        return host.isSystem() &&
                host.is(EntitySubTypes.SubType.LparHmc) &&
                isErdcBaseName(erdcBaseName, LparHmcServerErdc.class);
    }

}
