/*
 * Collects the ids of monitored entities that belong to one entity view. The view id must be set
 * before the query runs, and it is bound as the only parameter.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;

public class MonitoredEntityIdsByEntityViewLoader extends JdbcQuery<Collection<Long>> {

    private Long viewId;

    @Override
    public String getSql() {
        return "select entity_id "
                + "from entity_view_entity eve "
                + " left join entity on eve.host_id = entity_id "
                + " where eve.entity_view_id = ? and monitored = 1 ";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, viewId);
    }

    @Override
    protected Collection<Long> buildResult(ResultSet rs) throws SQLException {
        // A HashSet drops duplicates, so an entity listed twice in the view yields one id, and the
        // result has no defined order.
        HashSet<Long> entityIds = new HashSet<>();

        while(rs.next()) {
            long entityId = rs.getLong("entity_id");
            entityIds.add(entityId);
        }
        return entityIds;
    }

    public void setViewId(Long viewId) {
        this.viewId = viewId;
    }
}
