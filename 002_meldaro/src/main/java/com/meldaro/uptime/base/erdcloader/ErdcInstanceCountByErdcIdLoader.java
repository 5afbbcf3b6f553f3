/*
 * Counts the configuration rows that use one ERDC base id, through the JdbcQuery hooks: getSql
 * supplies the statement, bindVariables fills its single placeholder, and buildResult reads the
 * aliased count column.
 */
package com.meldaro.uptime.base.erdcloader;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ErdcInstanceCountByErdcIdLoader extends JdbcQuery<Integer> {
    /**
     * A primitive, so it is 0 rather than null when the setter was not called.
     */
    private long erdcBaseId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, erdcBaseId);
    }

    @Override
    protected Integer buildResult(ResultSet resultSet) throws SQLException {
        // count(*) yields one row; the 0 fallback only applies if the result set is empty.
        if (resultSet.next()) {
            return resultSet.getInt("count");
        }
        return 0;
    }

    @Override
    public String getSql() {
        return "select count(*) count from erdc_configuration where erdc_base_id = ?";
    }

    public void setErdcBaseId(long erdcBaseId) {
        this.erdcBaseId = erdcBaseId;
    }
}
