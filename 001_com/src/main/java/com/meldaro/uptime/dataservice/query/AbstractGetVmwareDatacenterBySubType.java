/*
 * Lists the id, display name and subtype of entities that sit directly under a given parent in
 * vmware_hierarchy and have one particular subtype, sorted by display name. Subclasses supply the
 * query name and the subtype id.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public abstract class AbstractGetVmwareDatacenterBySubType extends Query {
    public abstract String getName();

    protected abstract Long getEntitySubTypeId();

    public String getSql() {
        String sql = "select e.entity_id, e.display_name, e.entity_subtype_id " +
                " from entity e " +
                " left join entity_subtype s on s.entity_subtype_id = e.entity_subtype_id " +
                " left join vmware_hierarchy h on e.entity_id = h.child_id " +
                " where h.parent_id = ? and e.entity_subtype_id = ? order by e.display_name";
        return sql;
    }

    public void setParametersInStatement(PreparedStatement statement) throws SQLException {
        // The parent comes from the "id" parameter and fills the first placeholder; the subclass's
        // subtype fills the second.
        Long datacenterId = parameters.getLong("id");
        statement.setLong(1, datacenterId);
        statement.setLong(2, getEntitySubTypeId());
    }

}
