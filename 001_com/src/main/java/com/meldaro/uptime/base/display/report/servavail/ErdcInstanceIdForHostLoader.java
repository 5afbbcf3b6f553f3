/*
 * Lists the instance ids of one entity, ordered by name, leaving out instances whose configuration
 * is hidden. Subclasses replace only the SQL through getSql and reuse doWork, so their queries
 * must keep one entity parameter and an erdc_instance_id column.
 */
package com.meldaro.uptime.base.display.report.servavail;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ErdcInstanceIdForHostLoader extends JdbcExecutor<List<Long>> {
    /**
     * The inner join also drops instances that have no configuration row.
     */
    private String sql = " select erdc_instance_id from erdc_instance inner join erdc_configuration cfg on erdc_instance.configuration_id = cfg.id and cfg.hidden = 0 where entity_id = ? order by name";
    
    private Long entityId;
    
    @Override
    public String getSql() {
        return sql;
    }
    
    @Override
    public List<Long> doWork(PreparedStatement stmt) throws SQLException {
        
        List<Long> result = new ArrayList<Long>();
        
        // Unboxes entityId, so it must be set before execution.
        stmt.setLong(1,entityId);
        ResultSet rs = stmt.executeQuery();
        
        while (rs.next()) {
            result.add(rs.getLong("erdc_instance_id"));
        }
        
        return result;
    }
    
    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
