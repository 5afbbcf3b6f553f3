/*
 * Loads performance samples for the given hosts within a time window, one per row, joining each
 * aggregate row to its sample and returning SampleAggregateInfo objects in sample-time order. Each
 * sample's total CPU is the sum of only those usr, sys and wio readings whose flags are set. Free
 * memory is passed through Kilobyte.toMegabyte. Start, end and the entity list must be set before
 * execute, because getSql and bindVariables read them.
 */
package com.meldaro.uptime.base.display.report.cpuent;

import com.meldaro.uptime.base.util.Kilobyte;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AggregateInfoLoader extends JdbcQuery<List<SampleAggregateInfo>> {

    private Calendar start;
    private Calendar end;
    private List<Long> entityList;
    private boolean useSys;
    private boolean useUsr;
    private boolean useWio;

    @Override
    public String getSql() {
        String query = " SELECT  s.uptimehost_id, s.sample_time,  " + " c.cpu_usr  as usr, " + " c.cpu_sys  as sys, "
                + " c.cpu_wio as wio,"
                + " c.free_mem" + " FROM performance_aggregate c, performance_sample s " + " WHERE "
                + SqlHelper.getInClauseFor("s.uptimehost_id", getEntityList())
                + " AND s.id = c.sample_id "
                + " AND (s.sample_time > ?  AND s.sample_time < ? ) order by s.sample_time";
        return query;
    }

    private List<Long> getEntityList() {
        return entityList;
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The parameter order matches the two placeholders: start first, then end.
        stmt.setTimestamp(1, calendarToTimestamp(start));
        stmt.setTimestamp(2, calendarToTimestamp(end));
    }

    @Override
    protected List<SampleAggregateInfo> buildResult(ResultSet rs) throws SQLException {
        List<SampleAggregateInfo> samples = new ArrayList<SampleAggregateInfo>();
        while (rs.next()) {
            // getInt returns 0 for a SQL NULL, so a missing reading counts as zero in the total.
            int usr = rs.getInt("usr");
            int sys = rs.getInt("sys");
            int wio = rs.getInt("wio");
            SampleAggregateInfo sample = new SampleAggregateInfo();
            populateCpuValues(usr, sys, wio, sample);
            double freeKb = rs.getDouble("free_mem");
            sample.setFreeMemoryMiB(Kilobyte.toMegabyte(freeKb));
            sample.setHostId(rs.getLong("uptimehost_id"));
            sample.setSampleTime(rs.getTimestamp("sample_time"));
            samples.add(sample);
        }
        return samples;
    }
    
    /**
     * Protected so a subclass can store the individual readings as well as, or instead of, the
     * combined total.
     */
    protected void populateCpuValues(int usr, int sys, int wio, SampleAggregateInfo sample) {
        sample.setTotalCpu(getTotal(usr, sys, wio));        
    }

    private int getTotal(int usr, int sys, int wio) {

        // With no flags set the total is 0. For example, usr 20, sys 5 and wio 3 with only useSys
        // and useUsr set gives 25.
        int result = 0;
        if (useSys) {
            result += sys;
        }
        if (useUsr) {
            result += usr;
        }
        if (useWio) {
            result += wio;
        }
        return result;
    }

    public void setEnd(Calendar end) {
        this.end = end;
    }

    public void setEntityList(List<Long> entityList) {
        this.entityList = entityList;
    }

    public void setStart(Calendar start) {
        this.start = start;
    }

    public void setUseSys(boolean useSys) {
        this.useSys = useSys;
    }
    
    public void setUseUsr(boolean useUsr) {
        this.useUsr = useUsr;
    }

    public void setUseWio(boolean useWio) {
        this.useWio = useWio;
    }
}
