/*
 * Answers with one row whose agent_or_wmi flag tells whether the entity named by the query id is
 * monitored through an ERDC base that ErdcBaseCategories classes as agent-based or WMI-based. The
 * entity is loaded by id from EntityTable, and its ERDC base id then loads the base from
 * ErdcBaseTable.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseTable;
import com.meldaro.uptime.base.erdc.instance.category.ErdcBaseCategories;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class IsAgentOrWmiQuery extends SimpleDataServiceQuery {
    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        
        // Exactly one row is always produced, whatever the answer.
        rs.makeNewRow();
        rs.setValue("agent_or_wmi", isAgentOrWmi());
        
        return rs;
    }

    private boolean isAgentOrWmi() {
        UptimeHost entity = getEntity();
        ErdcBase erdcBase = getErdcBase(entity);
        
        // The || short-circuits, so the WMI check runs only when the base is not agent-based.
        return ErdcBaseCategories.isAgentBased(erdcBase) || ErdcBaseCategories.isWmiBased(erdcBase);
    }

    private ErdcBase getErdcBase(UptimeHost entity) {
        InstanceLoader<ErdcBase> loader = new InstanceLoader<ErdcBase>(new ErdcBaseTable());
        loader.setId(entity.getErdcBaseId());
        
        return loader.execute();
    }

    private UptimeHost getEntity() {
        InstanceLoader<UptimeHost> loader = new InstanceLoader<UptimeHost>(new EntityTable());
        loader.setId(getId());
    
        return loader.execute();
    }

    @Override
    public String getName() {
        return "IS_AGENT_OR_WMI";
    }
}
