/*
 * Answers whether NetFlow is enabled for an entity. It loads the netflow_element rows whose
 * entity_id equals the given id and returns true when at least one exists.
 */
package com.meldaro.uptime.base.netflow;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class IsNetFlowEnabledLoader extends Loader<Boolean> {
    
    private Long entityId;
    
    @Override
    public Boolean load(Session session) {
        NetFlowElementMetaData metaData = new NetFlowElementMetaData();
        CascadingLoader<NetFlowElement> cLoader = new CascadingLoader<NetFlowElement>(
                metaData);
        cLoader.setConnectorFromSession(session);
        cLoader.setDependentColumn("entity_id");
        // entityId must be set through setEntityId before load; it is the value matched against
        // entity_id.
        cLoader.setDependentId(entityId);
        List<NetFlowElement> records = cLoader.execute();
        return !records.isEmpty();
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

}
