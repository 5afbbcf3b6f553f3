/*
 * Queries the entity ids that have an erdc instance whose erdc_base is flagged as a performance
 * type, returning them as a set without duplicates.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Set;

public class EntitiesWithPerformanceErdcsLoader extends JdbcExecutor<Set<Long>>{
    @Override
    public Set<Long> doWork(PreparedStatement stmt) throws Exception {
        // Binds true to the single placeholder, the performance_type comparison.
        stmt.setBoolean(1, true);
        ResultSet rs = stmt.executeQuery();
        Set<Long> entityIds = new HashSet<>();
        while(rs.next()){
            entityIds.add(rs.getLong(1));
        }
        return entityIds;
    }

    @Override
    public String getSql() {
        // Rows with no matching erdc_base drop out anyway, since a NULL performance_type never
        // equals true.
        return "select ei.entity_id from erdc_instance ei " +
                " left join erdc_configuration ec on ei.configuration_id = ec.id  " +
                " left join erdc_base eb on ec.erdc_base_id = eb.erdc_base_id " +
                " where eb.performance_type = ?" ;
    }
}
