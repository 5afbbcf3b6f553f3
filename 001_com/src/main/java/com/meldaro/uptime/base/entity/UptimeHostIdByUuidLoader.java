/*
 * Looks up a host id by VMware UUID: it finds the entity configuration with that UUID, then the
 * host_id of the current configuration row that points at it. setUuid must be called before
 * execution, because doWork binds that field as the sole parameter; a UUID that matches no row
 * yields null.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class UptimeHostIdByUuidLoader extends JdbcExecutor<Long> {

    private String uuid;

    @Override
    public String getSql() {
        String sql = "select host_id entity_id from entity_configuration_current where configuration_id = "
                + "( select entity_configuration_id from entity_configuration where vmware_uuid = ? )";

        return sql;
    }

    @Override
    public Long doWork(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, uuid);

        Long result = null;
        ResultSet rs = stmt.executeQuery();

        // Only the first matching row is used; null if there is none.
        if (rs.next()) {
            result = rs.getLong("entity_id");
        }

        return result;
    }

    /**
     * The argument is stored as the UUID bound in doWork, whatever the parameter is called.
     */
    public void setUuid(String hostname) {
        this.uuid = hostname;
    }

}
