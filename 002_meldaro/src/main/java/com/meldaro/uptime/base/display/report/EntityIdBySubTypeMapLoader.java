/*
 * Loads each entity's subtype into a map from entity id to EntitySubTypes.SubType, used for
 * lookups during report generation.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class EntityIdBySubTypeMapLoader extends JdbcQuery<Map<Long, EntitySubTypes.SubType>> {

    @Override
    protected Map<Long, EntitySubTypes.SubType> buildResult(ResultSet rs) throws SQLException {
        Map<Long, EntitySubTypes.SubType> subTypeMap = new HashMap<Long, EntitySubTypes.SubType>();
        while(rs.next()) {
            Long entityId = rs.getLong("entity_id");
            Long subTypeId = rs.getLong("entity_subtype_id");
            // The numeric subtype id is translated through SubType.getType, and the map holds
            // whatever that call returns for each id.
            EntitySubTypes.SubType subType = EntitySubTypes.SubType.getType(subTypeId);
            subTypeMap.put(entityId, subType);
        }
        return subTypeMap;
    }

    @Override
    public String getSql() {
        // No filter is applied, so the map covers every entity in the table.
        return "select entity_id, entity_subtype_id from entity";
    }
}
