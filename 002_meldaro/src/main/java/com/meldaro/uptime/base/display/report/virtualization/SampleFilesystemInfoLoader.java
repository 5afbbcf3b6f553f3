/*
 * Loads the space used per host per sample within a time window, summed over all filesystem rows
 * of that sample and ordered by sample time. Set the entity list, start and end before running.
 * The list feeds the IN clause in getSql, and bindVariables fills the two exclusive time bounds.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SampleFilesystemInfoLoader extends JdbcQuery<List<SampleFilesystemInfo>> {

    private Calendar start;
    private Calendar end;
    private List<Long> entityList;

    @Override
    public String getSql() {
        // Grouping by sample time and host gives one summed row per host and sample.
        return "SELECT s.uptimehost_id, s.sample_time, sum(f.space_used) as spaceused" +
        " FROM    performance_fscap f,performance_sample s " +
        " WHERE " + SqlHelper.getInClauseFor("s.uptimehost_id", getEntityList()) +
        " AND s.id  = f.sample_id " +
        " AND (s.sample_time > ? AND s.sample_time < ? ) " +
        "group by sample_time,s.uptimehost_id order by s.sample_time" ;

    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Start and end fill the lower and upper bound placeholders in that order.
        stmt.setTimestamp(1, calendarToTimestamp(start));
        stmt.setTimestamp(2, calendarToTimestamp(end));
    }

    @Override
    protected List<SampleFilesystemInfo> buildResult(ResultSet rs) throws SQLException {
        List<SampleFilesystemInfo> samples = new ArrayList<SampleFilesystemInfo>();
        
        while (rs.next()) {
            SampleFilesystemInfo sample = new SampleFilesystemInfo();
            
            // The sum is divided by 1024 twice, e.g. 2,097,152 becomes 2.0; a NULL sum reads as 0.
            sample.setSpaceUsedMiB(rs.getDouble("spaceused") / 1024 / 1024);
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

}
