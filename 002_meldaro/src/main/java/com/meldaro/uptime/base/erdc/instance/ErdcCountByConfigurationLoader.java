/*
 * Counts the ERDC instances that use a given configuration id.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ErdcCountByConfigurationLoader extends JdbcQuery<Integer> {

    private Long erdcConfigId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // erdcConfigId must be non-null before execution, since setLong takes a primitive.
        stmt.setLong(1, erdcConfigId);
    }

    @Override
    protected Integer buildResult(ResultSet rs) throws SQLException {
        // The count is read from the first column, and 0 is returned when no row comes back.
        if (rs.next()) {
            return rs.getInt(1);
        } else {
            return 0;
        }
    }

    @Override
    public String getSql() {
        return "select count(*) from erdc_instance where configuration_id = ?";
    }

    public void setErdcConfigId(Long erdcConfigId) {
        this.erdcConfigId = erdcConfigId;
    }
}
