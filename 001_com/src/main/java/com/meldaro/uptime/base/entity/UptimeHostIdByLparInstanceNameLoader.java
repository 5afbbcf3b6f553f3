/*
 * Looks up a host id from an LPAR instance name through three nested lookups: the instance's
 * hostname, then the entity configuration with that LPAR hostname, then the host_id of the current
 * configuration row pointing at it. setLparInstanceName must be called before the executor runs,
 * because doWork binds that field as the only parameter.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class UptimeHostIdByLparInstanceNameLoader extends JdbcExecutor<Long> {

    private String lparInstanceName;

    @Override
    public String getSql() {
        // Each subquery is compared with "=", so each must return at most one row, or the database
        // rejects the statement.
        String sql = "select host_id entity_id from entity_configuration_current where configuration_id = "
                + "( select entity_configuration_id from entity_configuration where lpar_hostname = "
                + "(select hostname  from entity_lpar_instance where name = ?) )";

        return sql;
    }

    @Override
    public Long doWork(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, lparInstanceName);

        Long result = null;
        ResultSet rs = stmt.executeQuery();

        // Only the first matching row is used; null if there is none.
        if (rs.next()) {
            result = rs.getLong("entity_id");
        }

        return result;
    }

    public void setLparInstanceName(String hostname) {
        this.lparInstanceName = hostname;
    }

}
