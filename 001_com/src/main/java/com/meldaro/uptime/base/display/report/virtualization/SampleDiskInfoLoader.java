/*
 * Loads disk rw_sec readings for a set of hosts within a time window by joining performance_disk
 * to performance_sample on the sample id. setStart, setEnd and setEntityList must all be called
 * before the executor runs. getSql reads the entity list when the SQL is built, and doWork binds
 * the two window bounds.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SampleDiskInfoLoader extends JdbcExecutor<List<SampleDiskInfo>> {

    private Calendar start;

    private Calendar end;

    private List<Long> entityList;

    @Override
    public String getSql() {
        // The host ids are joined with commas straight into the IN clause, while the two times are
        // bound parameters. Both time bounds are exclusive. There is no grouping, so a sample with
        // several disks yields one row per disk.
        String query = "SELECT " + "s.uptimehost_id, s.sample_time, d.rw_sec FROM " + "   performance_disk d, "
                + "   performance_sample s " + " WHERE s.uptimehost_id in (" + getFormattedEntityList() + ")"
                + " AND s.id  = d.sample_id AND "
                + "(s.sample_time > ? AND s.sample_time < ? ) ";
        return query;
    }

    @Override
    public List<SampleDiskInfo> doWork(PreparedStatement stmt) throws SQLException {
        List<SampleDiskInfo> samples = new ArrayList<SampleDiskInfo>();
        stmt.setTimestamp(1, calendarToTimestamp(start));
        stmt.setTimestamp(2, calendarToTimestamp(end));
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            SampleDiskInfo sample = new SampleDiskInfo();
            // JDBC getLong returns 0 for a NULL rw_sec, so the stored value is never null.
            sample.setRwSec(rs.getLong("rw_sec"));
            sample.setHostId(rs.getLong("uptimehost_id"));
            sample.setSampleTime(rs.getTimestamp("sample_time"));
            samples.add(sample);
        }
        return samples;
    }

    public Calendar getEnd() {
        return end;
    }

    public void setEnd(Calendar end) {
        this.end = end;
    }

    public Calendar getStart() {
        return start;
    }

    public void setStart(Calendar start) {
        this.start = start;
    }

    public List<Long> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<Long> entityList) {
        this.entityList = entityList;
    }

    private String getFormattedEntityList() {
        Imploder imploder = new Imploder();
        return imploder.implode(",", entityList);
    }
}
