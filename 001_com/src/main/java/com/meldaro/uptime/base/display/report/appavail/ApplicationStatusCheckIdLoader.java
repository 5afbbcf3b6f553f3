/*
 * Looks up the id of the first erdc_instance row for one entity whose name ends with "Application
 * status monitor", returning null when none matches.
 */
package com.meldaro.uptime.base.display.report.appavail;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ApplicationStatusCheckIdLoader extends JdbcExecutor<Long> {

    private String sql = "select erdc_instance_id from erdc_instance where entity_id = ? and name LIKE '%Application status monitor'";
    private Long entityId;

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public Long doWork(PreparedStatement stmt) throws SQLException {
        Long result = null;
        // setEntityId must be called before execute, because a null id fails when it is unboxed
        // here.
        stmt.setLong(1, entityId);
        ResultSet rs = stmt.executeQuery();
        // Only the first matching row is read; any further rows are ignored.
        if (rs.next()) {
            result = rs.getLong(1);
        }
        return result;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
