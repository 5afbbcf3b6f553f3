/*
 * Matches system hosts of subtype VmwareEsx whose ERDC base name is EsxErdc. Only the simple class
 * name is compared, so the esx subpackage plays no part in the match.
 */
package com.meldaro.uptime.dataservice.navmenu;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.erdc.esx.EsxErdc;

public class LegacyEsxFilter extends NavMenuKeyFilter {

    public boolean accept(UptimeHost host, String erdcBaseName) {
        return host.isSystem() &&
                host.is(EntitySubTypes.SubType.VmwareEsx) &&
                isErdcBaseName(erdcBaseName, EsxErdc.class);
    }

}
