/*
 * Loads disk read/write figures for a set of hosts within a time window, returning one
 * SampleDiskInfo per performance_disk row, ordered by sample time. Set the entity list, start and
 * end before running. getSql builds the host IN clause from the entity list, and bindVariables
 * fills the two time placeholders. Both window ends are exclusive.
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

public class SampleDiskInfoLoader extends JdbcQuery<List<SampleDiskInfo>>{
    private Calendar start;
    private Calendar end;
    private List<Long>  entityList;
    
    @Override
    public String getSql() {
        // There is no grouping, so a sample with several disk rows yields several results at the
        // same host and time.
        String query = "SELECT s.uptimehost_id, s.sample_time, d.rw_sec" +
        " FROM    performance_disk d,    performance_sample s " +
        " WHERE "+ SqlHelper.getInClauseFor("s.uptimehost_id", getEntityList()) +
        " AND s.id  = d.sample_id " +
        " AND (s.sample_time > ? AND s.sample_time < ? ) "+
        " order by s.sample_time";
        
        return query;
    }
    
    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Start binds the lower bound and end the upper, matching the placeholder order in getSql.
        stmt.setTimestamp(1, calendarToTimestamp(start));
        stmt.setTimestamp(2, calendarToTimestamp(end));
    }

    @Override
    protected List<SampleDiskInfo> buildResult(ResultSet rs) throws SQLException {
        List<SampleDiskInfo> samples = new ArrayList<SampleDiskInfo>();

        while (rs.next()) {
            SampleDiskInfo sample = getSampelDiskInfo(rs);
            samples.add(sample);
        }
        return samples;
    }
    
    /**
     * getLong returns 0 when rw_sec is SQL NULL, so missing figures appear as zero.
     */
    private SampleDiskInfo getSampelDiskInfo(ResultSet rs) throws SQLException {
        SampleDiskInfo sample = new SampleDiskInfo();

        sample.setRwSec(rs.getLong("rw_sec"));
        sample.setHostId(rs.getLong("uptimehost_id"));
        sample.setSampleTime(rs.getTimestamp("sample_time"));

        return sample;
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
