/*
 * Reads the highest performance sample id for one host. The entity id must be set before execution
 * because doWork binds it as the only parameter.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class LatestSampleIdByEntityLoader extends JdbcExecutor<Long> {
    
    private Long entityId;
    
    @Override
    public Long doWork(PreparedStatement stmt) throws Exception {
        stmt.setLong(1, entityId);
        ResultSet rs = stmt.executeQuery();
        if (rs.next()){
            // An aggregate without grouping yields one row, and getLong reads an SQL NULL as 0.
            return rs.getLong(1);
        }
        return null;
    }

    @Override
    public String getSql() {
        return "select max(id) from performance_sample where uptimehost_id = ?";
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

}
