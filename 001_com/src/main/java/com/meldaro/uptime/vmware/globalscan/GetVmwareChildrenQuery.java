/*
 * Returns the direct children in vmware_hierarchy of one parent entity, restricted to a single
 * entity subtype and sorted by display name. Each row holds the child's id, display name,
 * description and subtype name. The subtype id is found by mapping a type name parameter through
 * VmwareTypeToSubtypeIdRelationship.
 */
package com.meldaro.uptime.vmware.globalscan;

import com.meldaro.uptime.dataservice.query.Query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetVmwareChildrenQuery extends Query {

    private static final String sql = "SELECT entity.entity_id entity_id, "
    		+ " entity.display_name display_name, entity.description description, "
    		+ " subtype.name FROM entity entity, vmware_hierarchy hierarchy, "
            + " entity_subtype subtype WHERE hierarchy.parent_id = ? AND hierarchy.child_id = entity.entity_id "
            + "AND subtype.entity_subtype_id = entity.entity_subtype_id AND subtype.entity_subtype_id = ? ORDER BY display_name";

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void setParametersInStatement(PreparedStatement statement) throws SQLException {
        statement.setLong(1, parameters.getLong("id"));
        String vmWareType = parameters.getString("vmWareType");
        statement.setLong(2, VmwareTypeToSubtypeIdRelationship
                .getId(vmWareType));
    }
    
    @Override
    public String getName() {
        return "GET_VMWARE_CHILDREN";
    }
}
