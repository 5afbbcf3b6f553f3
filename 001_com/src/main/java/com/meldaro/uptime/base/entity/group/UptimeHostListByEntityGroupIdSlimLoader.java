/*
 * Loads the UptimeHost records whose entity_group_id equals a given id, using the generic instance
 * list loader with host metadata and a one-parameter where clause. Only hosts placed directly in
 * that group match.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostMetaData;
import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class UptimeHostListByEntityGroupIdSlimLoader extends InstanceListLoader<UptimeHost> {
    private Long entityGroupId;

    public UptimeHostListByEntityGroupIdSlimLoader() {
        super(new UptimeHostMetaData());
    }

    protected void setParameters(PreparedStatement stmt) throws SQLException {
        // setLong takes a primitive long, so entityGroupId must be set before the query runs; a
        // null value fails on unboxing.
        stmt.setLong(1, entityGroupId);
    }

    protected String getWhereClause() {
        return "where entity_group_id = ?";
    }

    public void setEntityGroupId(Long entityGroupId) {
        this.entityGroupId = entityGroupId;
    }

}
