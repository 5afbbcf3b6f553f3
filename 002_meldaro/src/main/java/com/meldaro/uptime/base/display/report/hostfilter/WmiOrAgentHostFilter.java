/*
 * Widens the agent-system filter so it also accepts hosts whose ERDC base falls in the WMI
 * category.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.category.ErdcBaseCategories;
import com.meldaro.uptime.database.Session;

public class WmiOrAgentHostFilter extends AgentSystemsHostFilter {

    public WmiOrAgentHostFilter(Session session) {
        super(session);
    }

    @Override
    protected boolean accept(UptimeHost entity) {
       boolean isAgent = super.accept(entity);
        // Short-circuit evaluation means getErdcBase is called for the WMI check only when the
        // agent check fails.
        return isAgent || isWmi(entity);
    }

    private boolean isWmi(UptimeHost entity) {
        ErdcBase erdcBase = getErdcBase(entity);
        return ErdcBaseCategories.isWmiBased(erdcBase);
    }


}
