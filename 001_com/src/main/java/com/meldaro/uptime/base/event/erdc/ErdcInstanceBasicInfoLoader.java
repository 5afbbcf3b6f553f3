/*
 * Reads one erdc_instance row by id into an ErdcInstanceBasicInfo through the JdbcExecutor
 * template, which takes the SQL from getSql and hands the prepared statement to doWork.
 * setInstanceId must be called before the executor runs.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ErdcInstanceBasicInfoLoader extends JdbcExecutor<ErdcInstanceBasicInfo> {
    /**
     * The left join keeps instances that have no entity row; for those, entity_id and display_name
     * come back NULL.
     */
    private String query =
            "select ei.erdc_instance_id, ei.monitored, ei.name, ei.is_host_check, " +
            "ei.configuration_id, ei.erdc_status_retention_id, ei.entity_id, e.display_name " +
            "from erdc_instance ei " +
            "left join entity e on ei.entity_id = e.entity_id " +
            "where erdc_instance_id = ?";

    private Long instanceId;

    @Override
    public String getSql() {
        return query;
    }

    @Override
    public ErdcInstanceBasicInfo doWork(PreparedStatement stmt) throws SQLException {
        ErdcInstanceBasicInfo result = null;
        // A null instanceId fails here with a NullPointerException when the Long is unboxed.
        stmt.setLong(1, instanceId);
        ResultSet rs = stmt.executeQuery();
        // Only the first row is read; when no row matches, the method returns null.
        if (rs.next()) {
            result = new ErdcInstanceBasicInfo();
            result.setErdcId(rs.getLong("erdc_instance_id"));
            result.setEntityId(rs.getLong("entity_id"));
            result.setCurrentStatusId(rs.getLong("erdc_status_retention_id"));
            result.setConfigurationId(rs.getLong("configuration_id"));
            result.setName(rs.getString("name"));
            result.setMonitored(rs.getBoolean("monitored"));
            result.setHostCheck(rs.getBoolean("is_host_check"));
            result.setEntityDisplayName(rs.getString("display_name"));
        }
        return result;
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }
}
