/*
 * Runs a subclass's query for one instance id and an upper time limit, and turns only the first
 * result row into a value, returning null when no row comes back. Both setters must be called
 * before execution, because binding reads both fields.
 */
package com.meldaro.uptime.base.display.report.svcout;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public abstract class TimeBoundedStateLoader<T> extends JdbcExecutor<T> {

    private Long instanceId;

    private Date timeUpperBound;

    @Override
    public abstract String getSql();

    public T doWork(PreparedStatement stmt) throws SQLException {
        T result = null;
        bindValues(stmt);
        ResultSet rs = stmt.executeQuery();
        // Only the first row is read; any further rows are ignored.
        if (rs.next()) {
            result = getResultFrom(rs);
        }
        return result;
    }

    protected abstract T getResultFrom(ResultSet rs) throws SQLException;

    private void bindValues(PreparedStatement stmt) throws SQLException {
        // The subclass SQL must take the instance id as its first parameter and the timestamp as
        // its second.
        stmt.setLong(1, instanceId);
        stmt.setTimestamp(2, new Timestamp(timeUpperBound.getTime()));
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }

    public void setTimeUpperBound(Date timeUpperBound) {
        this.timeUpperBound = timeUpperBound;
    }
}
