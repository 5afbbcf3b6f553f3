/*
 * Keeps hosts whose data collector base counts as agent-based. preAcceptHook loads every ErdcBase
 * into a map keyed by id, then accept looks up each host's base id in it and asks
 * ErdcBaseCollection to decide.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseCollection;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseMetaData;
import com.meldaro.uptime.database.InstanceListLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgentSystemsHostFilter extends HostFilter {

    /**
     * Filled by the hook; entries from an earlier run stay and are overwritten when the same id is
     * loaded again.
     */
    private Map<Long, ErdcBase> erdcBaseMap = new HashMap<Long, ErdcBase>();

    @Override
    boolean accept(UptimeHost entity) {
        ErdcBase erdcBase = getErdcBase(entity);
        return ErdcBaseCollection.isAgentBased(erdcBase);
    }

    protected ErdcBase getErdcBase(UptimeHost entity) {
        Long candidateErdcBase = entity.getErdcBaseId();
        // A host whose base id is not in the map yields null, which is passed on to isAgentBased.
        ErdcBase erdcBase = erdcBaseMap.get(candidateErdcBase);
        return erdcBase;
    }

    @Override
    protected void preAcceptHook() {
        InstanceListLoader<ErdcBase> listLoader = new InstanceListLoader<ErdcBase>(new ErdcBaseMetaData());
        List<ErdcBase> execute = listLoader.execute();
        for (ErdcBase erdcBase : execute) {
            Long erdcBaseId = erdcBase.getErdcBaseId();
            erdcBaseMap.put(erdcBaseId, erdcBase);
        }
    }
}
