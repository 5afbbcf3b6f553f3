/*
 * Turns the CPU ids recorded in an entity's configuration into multi-select options. The query
 * walks from CPU rows to their configuration and then to the entity, and bindVariables supplies
 * the entity id. buildResult then makes one option per returned row.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.dataservice.json.customgraphingworkflow.MultiSelectObject;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.SubcontentLoader;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the cpu ids configured for an entity.
 */
public class CpusByEntityIdLoader extends SubcontentLoader {
    
    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Index 1 fills the only placeholder in getSql, the entity id filter, using the inherited
        // entityId.
        stmt.setLong(1, entityId);
    }
    
    @Override
    protected List<MultiSelectObject> buildResult(ResultSet rs)
            throws SQLException {
        List<MultiSelectObject> result = new ArrayList<MultiSelectObject>();
        while (rs.next()) {
            MultiSelectObject multiSelectObject = new MultiSelectObject();
            // The value and the display text are both the raw cpu_id, so each option shows exactly
            // the id it submits. No rows gives an empty list.
            multiSelectObject.setValue(rs.getString("cpu_id"));
            multiSelectObject.setText(rs.getString("cpu_id"));
            result.add(multiSelectObject);
        }
        return result;
    }
    
    @Override
    public String getSql() {
        return "select cpus.cpu_id from entity_configuration_cpu cpus " +
        " inner join entity_configuration config on cpus.entity_configuration_id = config.entity_configuration_id " +
        " inner join entity e on config.entity_id = e.entity_id " +
        " where e.entity_id = ?";
    }
}
