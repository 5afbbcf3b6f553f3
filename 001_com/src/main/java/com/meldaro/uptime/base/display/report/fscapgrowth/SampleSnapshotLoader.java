/*
 * Finds the id of the most recent performance sample for one entity taken at or before a given
 * time. Set the entity id and snapshot time before the executor runs doWork; the result is null
 * when no sample qualifies.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

public class SampleSnapshotLoader extends JdbcExecutor<Long> {

    private String query = "select id from performance_sample s where s.uptimehost_id = ? and "
            + " s.sample_time <= ? order by s.sample_time desc";
    private Long entityId;
    private Calendar snapshotTime;

    @Override
    public String getSql() {
        return query;
    }

    @Override
    public Long doWork(PreparedStatement stmt) throws SQLException {
        // setLong unboxes the Long, so a null entity id throws NullPointerException here.
        stmt.setLong(1, entityId);
        stmt.setTimestamp(2, calendarToTimestamp(snapshotTime));
        ResultSet rs = stmt.executeQuery();
        if (rs.next()) {
            return rs.getLong("id");
        } else {
            return null;
        }
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public void setSnapshotTime(Calendar snapshotTime) {
        this.snapshotTime = snapshotTime;
    }
}
