/*
 * Loads the hosts of one entity group as UptimeHost rows described by EntityTable, restricted by a
 * where clause on entity_group_id.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class UptimeHostListByEntityGroupIdSlimLoader extends InstanceListLoader<UptimeHost> {
    private Long entityGroupId;

    public UptimeHostListByEntityGroupIdSlimLoader() {
        super(new EntityTable());
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The group id must be set before execution; a null Long throws NullPointerException when
        // it is unboxed here.
        stmt.setLong(1, entityGroupId);
    }

    @Override
    protected String getWhereClause() {
        // Its single placeholder is the one filled by bindVariables.
        return "where entity_group_id = ?";
    }

    public void setEntityGroupId(Long entityGroupId) {
        this.entityGroupId = entityGroupId;
    }
}
