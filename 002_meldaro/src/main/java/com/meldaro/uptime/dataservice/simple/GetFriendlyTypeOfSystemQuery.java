/*
 * Reports a readable system type for the entity named by the query's id, using the name of the
 * entity subtype looked up by host id. The result always has exactly one row.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.graph.EntitySubtypeByHostIdLoader;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetFriendlyTypeOfSystemQuery extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        Long entityId = getId();
        String entitySubTypeName = getEntitySubTypeName(entityId);
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        rs.makeNewRow();
        // When no valid subtype exists, the row stays in the result but has no
        // friendly_system_type value.
        if (entitySubTypeName != null) {
            rs.setValue("friendly_system_type", entitySubTypeName);
        }
        return rs;
    }

    private String getEntitySubTypeName(Long entityId) {
        EntitySubtypeByHostIdLoader loader = new EntitySubtypeByHostIdLoader();
        loader.setEntityId(entityId);
        EntitySubType entitySubType = loader.execute();
        // An invalid subtype maps to null, which getResultSet treats as having no value.
        if (!entitySubType.isValid()) {
            return null;
        }
        return entitySubType.getName();
    }

    @Override
    public String getName() {
        return "GET_FRIENDLY_TYPE_OF_SYSTEM";
    }
}
