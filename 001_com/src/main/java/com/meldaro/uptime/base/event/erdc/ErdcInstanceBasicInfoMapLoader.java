/*
 * Runs one query that joins every ERDC instance to its entity, and builds a map from instance id
 * to an ErdcInstanceBasicInfo. getSql supplies the statement, doWork runs it and walks the rows,
 * and createInfo copies one row's columns into a new info object.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class ErdcInstanceBasicInfoMapLoader extends JdbcExecutor<Map<Long, ErdcInstanceBasicInfo>> {

    @Override
    public Map<Long, ErdcInstanceBasicInfo> doWork(PreparedStatement stmt) throws Exception {
        Map<Long, ErdcInstanceBasicInfo> erdcMap = new HashMap<Long, ErdcInstanceBasicInfo>();
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            ErdcInstanceBasicInfo info = createInfo(rs);
            // Rows are keyed by erdc_instance_id, so a repeated id would keep only the last row
            // read.
            erdcMap.put(info.getErdcId(), info);
        }
        return erdcMap;
    }

    private ErdcInstanceBasicInfo createInfo(ResultSet rs) throws SQLException {
        ErdcInstanceBasicInfo info = new ErdcInstanceBasicInfo();
        // JDBC getLong returns 0 for an SQL NULL, so missing ids arrive as 0, not null.
        info.setErdcId(rs.getLong("erdc_instance_id"));
        info.setEntityId(rs.getLong("entity_id"));
        info.setCurrentStatusId(rs.getLong("erdc_status_retention_id"));
        info.setConfigurationId(rs.getLong("configuration_id"));
        info.setName(rs.getString("name"));
        info.setMonitored(rs.getBoolean("monitored"));
        info.setHostCheck(rs.getBoolean("is_host_check"));
        // Because of the left join, display_name is null when the instance has no matching entity.
        info.setEntityDisplayName(rs.getString("display_name"));

        return info;
    }

    @Override
    public String getSql() {
        // The left join keeps instances whose entity_id has no entity row, so no instance is
        // dropped.
        return "select ei.erdc_instance_id, ei.monitored, ei.name, ei.is_host_check, ei.configuration_id, ei.erdc_status_retention_id, "
                + "ei.entity_id, e.display_name from erdc_instance ei left join entity e on ei.entity_id = e.entity_id";
    }
}
