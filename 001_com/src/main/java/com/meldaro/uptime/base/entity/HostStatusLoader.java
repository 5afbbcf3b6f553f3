/*
 * Reads the status mnemonic of an entity's host-check instance by joining status retention to
 * instance and entity. The constructor builds the query once, setEntityId supplies the bind value,
 * and doWork returns the first row's mnemonic or null when nothing matches.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HostStatusLoader extends JdbcExecutor<String> {

    private String query;
    private Long entityId;

    public HostStatusLoader() {
        query = "SELECT erdc_status_mnemonic FROM erdc_status_retention"
                + " inner join erdc_instance on erdc_instance.erdc_status_retention_id = erdc_status_retention.erdc_status_retention_id and is_host_check = 1"
                + " inner join entity on entity.entity_id = erdc_instance.entity_id"
                + " where entity.entity_id = ?";   
    }

    @Override
    public String getSql() {
        return query;
    }

    public void setEntityId(Long hostId) {
        this.entityId = hostId;
    }

    @Override
    public String doWork(PreparedStatement stmt) throws SQLException {

        // A null entityId fails on unboxing here, before the query runs.
        stmt.setLong(1, entityId);
        ResultSet rs = stmt.executeQuery();
        String result = null;

        if (rs.next()) {
            result = rs.getString(1);
        }

        // Both the result set and the statement passed in are closed before returning, so the
        // statement cannot be reused after doWork.
        rs.close();
        stmt.close();

        return result;
    }
}
