/*
 * Widens the AgentSystemsHostFilter check: a host passes if the parent filter accepts it or if
 * ErdcBaseCollection counts its ERDC base as WMI-based.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseCollection;

public class WmiOrAgentHostFilter extends AgentSystemsHostFilter {

    @Override
    boolean accept(UptimeHost entity) {
        boolean isAgent = super.accept(entity);
        // The || short-circuits, so the base lookup in isWmi runs only for hosts the parent
        // rejects.
        return isAgent || isWmi(entity);
    }

    private boolean isWmi(UptimeHost entity) {
        ErdcBase erdcBase = getErdcBase(entity);
        return ErdcBaseCollection.isWmiBased(erdcBase);
    }
}
