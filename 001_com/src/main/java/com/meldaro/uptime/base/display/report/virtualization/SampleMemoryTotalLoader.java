/*
 * Maps each entity id in entityList to its configured memory size divided by 1024, read through
 * the entity's current configuration. getSql puts the id list into the query, so setEntityList
 * must come first.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SampleMemoryTotalLoader extends JdbcExecutor<Map<Long, Double>> {

    private List<Long> entityList;
    
    @Override
    public String getSql() {
        
        String query = "select e.entity_id, memsize from entity e " + 
                       "inner join entity_configuration_current curr on curr.host_id=e.entity_id " + 
                       "inner join entity_configuration conf on conf.entity_configuration_id = curr.configuration_id" + 
                       " where e.entity_id in(" + getFormattedEntityList() + ")";
        
        return query;
    }

    @Override
    public Map<Long, Double> doWork(PreparedStatement stmt)
            throws SQLException {
        //we receive the memsize in Kbytes
        
        Map<Long, Double> samples = new HashMap<Long, Double>();
        // Entities with no current configuration row get no map entry, because the inner joins
        // drop them, so a caller's get can return null.
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {

            // A memsize of 8388608 becomes 8192.0; if two rows share an entity id, HashMap.put
            // keeps the later row's value.
            samples.put(rs.getLong("entity_id"), rs.getDouble("memsize") / 1024);
        }
        return samples;
    }

    public List<Long> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<Long> entityList) {
        this.entityList = entityList;
    }
    
    private String getFormattedEntityList() {
        Imploder imploder = new Imploder();
        return imploder.implode(",", entityList);
    }
}
