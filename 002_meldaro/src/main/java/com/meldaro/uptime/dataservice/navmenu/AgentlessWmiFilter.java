/*
 * Matches system hosts of the WmiAgentless subtype whose ERDC base name is ERDCwmi, giving
 * NavMenuKey its AgentlessWmi key; an Agent-subtype host never matches here.
 */
package com.meldaro.uptime.dataservice.navmenu;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.erdc.ERDCwmi;

public class AgentlessWmiFilter extends NavMenuKeyFilter {

    public boolean accept(UptimeHost host, String erdcBaseName) {
        return host.isSystem() &&
                host.is(EntitySubTypes.SubType.WmiAgentless) &&
                isErdcBaseName(erdcBaseName, ERDCwmi.class);
    }

}
