/*
 * Builds a map from LPAR instance name to host id for the LPARs recorded under one parent
 * configuration id. The query joins current configurations to their entity_configuration rows. It
 * matches those rows to LPAR instances by hostname and keeps LPARs whose entity_configuration_id
 * equals the bound id. setHmcHostId supplies that id.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class UptimeHostIdByHmcConfigurationIdLoader extends JdbcQuery<Map<String, Long>> {

    private Long parentConfigurationId;

    @Override
    public String getSql() {
        return "select lpar.name, host_id"
            +" from entity_configuration_current curr"
            +" inner join entity_configuration conf on"
            +" conf.entity_configuration_id = curr.configuration_id"
            +" inner join entity_lpar_instance lpar on lpar.hostname = conf.lpar_hostname"
            +" where lpar.entity_configuration_id = ?";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The Long is unboxed here, so setHmcHostId must be called before the query runs.
        stmt.setLong(1, parentConfigurationId);

    }

    @Override
    protected Map<String, Long> buildResult(ResultSet rs) throws SQLException {
        Map <String, Long> result = new HashMap<String, Long>();
        while (rs.next()) {
            long entityId = rs.getLong("host_id");
            String instanceName = rs.getString("name");
            // Names are map keys, so a repeated name keeps the last row read. Rows (a, 3) then (a,
            // 8) leave a mapped to 8.
            result.put(instanceName, entityId);
        }
        return result;
    }

    public void setHmcHostId(Long hmcConfigurationId) {
        this.parentConfigurationId = hmcConfigurationId;
    }

}
