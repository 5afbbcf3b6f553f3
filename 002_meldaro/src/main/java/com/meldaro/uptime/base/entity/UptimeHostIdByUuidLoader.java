/*
 * Finds the entity id whose current configuration carries the given VMware UUID. setUuid must be
 * called first so the single placeholder has a value.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class UptimeHostIdByUuidLoader extends JdbcQuery<Long> {
    
    private String uuid;

    @Override
    public String getSql() {
        return "select config.entity_id from entity_configuration_current curr " +
                "left join entity_configuration config on " +
                "curr.configuration_id = config.entity_configuration_id where vmware_uuid = ? ";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, uuid);
    }

    @Override
    protected Long buildResult(ResultSet rs) throws SQLException {
        // Only the first matching row is read; with no rows the result is null rather than 0.
        if (rs.next()){
            return rs.getLong("entity_id");
        }
        return null;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
