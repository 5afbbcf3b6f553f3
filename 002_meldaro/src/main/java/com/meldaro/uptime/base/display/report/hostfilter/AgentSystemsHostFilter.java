/*
 * Selects hosts whose ERDC base, found by the host's ERDC base id, is classed as agent-based by
 * ErdcBaseCategories. HostFilter runs preAcceptHook at the start of every getAcceptedSubset or
 * acceptSingleElement call. Here that hook loads the ErdcBase list from ErdcBaseTable through the
 * session into a map keyed by id, so accept only does map lookups.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseTable;
import com.meldaro.uptime.base.erdc.instance.category.ErdcBaseCategories;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgentSystemsHostFilter extends HostFilter {

    private final Map<Long, ErdcBase> erdcBaseMap = new HashMap<Long, ErdcBase>();
    private final Session session;

    public AgentSystemsHostFilter(Session session) {
        this.session = session;
    }

    @Override
    protected boolean accept(UptimeHost entity) {
        ErdcBase erdcBase = getErdcBase(entity);
        return ErdcBaseCategories.isAgentBased(erdcBase);
    }

    protected ErdcBase getErdcBase(UptimeHost entity) {
        Long candidateErdcBase = entity.getErdcBaseId();
        // An id missing from the map, including a null id, gives null, and accept then passes that
        // null on to isAgentBased.
        ErdcBase erdcBase = erdcBaseMap.get(candidateErdcBase);
        return erdcBase;
    }

    @Override
    protected void preAcceptHook() {
        InstanceListLoader<ErdcBase> listLoader = new InstanceListLoader<ErdcBase>(new ErdcBaseTable());
        List<ErdcBase> execute = listLoader.execute(session);
        for (ErdcBase erdcBase : execute) {
            Long erdcBaseId = erdcBase.getErdcBaseId();
            erdcBaseMap.put(erdcBaseId, erdcBase);
        }
    }

}
