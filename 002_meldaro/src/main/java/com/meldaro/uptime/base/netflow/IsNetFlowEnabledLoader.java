/*
 * Reports whether an entity has NetFlow enabled, which holds when at least one netflow_element row
 * references its entity id.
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
        NetFlowElementTable metaData = new NetFlowElementTable();
        CascadingLoader<NetFlowElement> cLoader = new CascadingLoader<NetFlowElement>(metaData);
        cLoader.setConnectorFromSession(session);
        // Rows are matched on the entity_id column against entityId, so setEntityId must be called
        // before load. An empty result list yields false.
        cLoader.setDependentColumn("entity_id");
        cLoader.setDependentId(entityId);
        List<NetFlowElement> records = cLoader.execute();
        return (!records.isEmpty());
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
