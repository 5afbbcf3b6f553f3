/*
 * Matches system hosts of subtype NovellNrm whose ERDC base name is ERDCnovellnrm, giving
 * NavMenuKey its Novellnrm key once both host checks pass.
 */
package com.meldaro.uptime.dataservice.navmenu;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.erdc.ERDCnovellnrm;

public class NovellnrmFilter extends NavMenuKeyFilter {

    public boolean accept(UptimeHost host, String erdcBaseName) {
        return host.isSystem() &&
                host.is(EntitySubTypes.SubType.NovellNrm) &&
                isErdcBaseName(erdcBaseName, ERDCnovellnrm.class);
    }

}
