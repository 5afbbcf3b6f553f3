/*
 * Returns the distinct ids of monitored entities in one entity view. setViewId must be called
 * before execute, because the id is unboxed when bound.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.HashSet;

public class MonitoredEntityIdsByEntityViewLoader extends JdbcExecutor<Collection<Long>> {
    private Long viewId;

    @Override
    public String getSql() {
        return "select entity_id from entity_view_entity eve " +
                " left join entity on eve.host_id = entity_id " +
                " where eve.entity_view_id = ? and monitored = 1 ";
    }

    @Override
    public Collection<Long> doWork(PreparedStatement stmt) throws Exception {
        stmt.setLong(1, viewId);
        ResultSet rs = stmt.executeQuery();
        // The set removes duplicate ids and keeps no row order.
        HashSet<Long> entityIds = new HashSet<Long>();
        while (rs.next()) {
            long entityId = rs.getLong("entity_id");
            entityIds.add(entityId);
        }
        return entityIds;
    }

    public void setViewId(Long viewId) {
        this.viewId = viewId;
    }
}
