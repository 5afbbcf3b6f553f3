/*
 * Loads the filesystem space used per host and sample time within a time window by joining
 * performance_fscap to performance_sample. Rows are summed per host and sample time, so each
 * sample yields one figure no matter how many filesystems it has. setStart, setEnd and
 * setEntityList must be set before the executor runs.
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

public class SampleFilesystemInfoLoader extends JdbcExecutor<List<SampleFilesystemInfo>> {

    private Calendar start;

    private Calendar end;

    private List<Long> entityList;

    @Override
    public String getSql() {
        // Grouping by sample time and host makes the sum cover every filesystem row of one sample.
        // Both time bounds are exclusive, and the host ids are joined with commas into the IN
        // clause.
        String query = "SELECT " + "s.uptimehost_id, s.sample_time, sum(f.space_used) as spaceused FROM " + "   performance_fscap f,"
                + "performance_sample s " + " WHERE s.uptimehost_id in (" + getFormattedEntityList() + ")"
                + " AND s.id  = f.sample_id AND " + "(s.sample_time > ? AND s.sample_time < ? ) "
                + "group by sample_time,s.uptimehost_id ";
        return query;
    }

    @Override
    public List<SampleFilesystemInfo> doWork(PreparedStatement stmt) throws SQLException {
        List<SampleFilesystemInfo> samples = new ArrayList<SampleFilesystemInfo>();
        stmt.setTimestamp(1, calendarToTimestamp(start));
        stmt.setTimestamp(2, calendarToTimestamp(end));
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            SampleFilesystemInfo sample = new SampleFilesystemInfo();
            // The summed value is divided by 1024 twice, so 2,097,152 becomes 2.0. A NULL sum
            // reads as 0.0 through JDBC getDouble.
            sample.setSpaceUsedMiB((rs.getDouble("spaceused") / 1024 / 1024));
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
