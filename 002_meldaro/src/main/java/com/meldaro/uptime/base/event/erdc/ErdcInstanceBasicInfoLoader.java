/*
 * Loads the summary row for one monitor instance by id and joins its entity to get a display name.
 * The query base class calls getSql, bindVariables and buildResult, and setInstanceId must be
 * called before the query runs.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ErdcInstanceBasicInfoLoader extends JdbcQuery<ErdcInstanceBasicInfo> {

    private Long instanceId;

    @Override
    public String getSql() {
        StringBuilder sql = new StringBuilder();
        // The left join keeps instances that have no entity; display_name then comes back null.
        sql.append(
                "select ei.erdc_instance_id, ei.monitored, ei.name, ei.is_host_check, ei.configuration_id, ")
                .append("ei.erdc_status_retention_id, ei.entity_id, e.display_name ")
                .append("from erdc_instance ei left join entity e on ei.entity_id = e.entity_id ")
                .append("where erdc_instance_id = ?");

        return sql.toString();
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The Long is unboxed here, so instanceId has to be set before execution.
        stmt.setLong(1, this.instanceId);
    }

    @Override
    protected ErdcInstanceBasicInfo buildResult(ResultSet rs) throws SQLException {
        // No row means no such instance, and that is reported as null; only the first row is read.
        if (!rs.next()) {
            return null;
        }

        ErdcInstanceBasicInfo result = new ErdcInstanceBasicInfo();
        result.setErdcId(rs.getLong("erdc_instance_id"));
        // JDBC getLong returns 0 for SQL NULL, so an instance without an entity gets entity id 0
        // rather than null.
        result.setEntityId(rs.getLong("entity_id"));
        result.setCurrentStatusId(rs.getLong("erdc_status_retention_id"));
        result.setConfigurationId(rs.getLong("configuration_id"));
        result.setName(rs.getString("name"));
        result.setMonitored(rs.getBoolean("monitored"));
        result.setHostCheck(rs.getBoolean("is_host_check"));
        result.setEntityDisplayName(rs.getString("display_name"));
        return result;
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }
}
