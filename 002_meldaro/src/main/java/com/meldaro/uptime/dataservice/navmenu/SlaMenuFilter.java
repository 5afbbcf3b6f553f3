/*
 * Matches service level agreement hosts whose ERDC base name is SlaErdc, with no subtype check,
 * for NavMenuKey's Sla key.
 */
package com.meldaro.uptime.dataservice.navmenu;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.erdc.SlaErdc;

public class SlaMenuFilter extends NavMenuKeyFilter {

    public boolean accept(UptimeHost host, String erdcBaseName) {
        return host.isServiceLevelAgreement() &&
                isErdcBaseName(erdcBaseName, SlaErdc.class);
    }

}
