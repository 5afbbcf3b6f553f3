/*
 * Loads CPU and free-memory samples for a set of hosts over a time window and turns each row into
 * a SampleAggregateInfo. getSql builds the query with the host ids joined into an IN list, and
 * doWork binds the start and end times to the two placeholders, reads every row and totals only
 * the CPU parts switched on by the use flags. The entity list, start and end must be set before
 * getSql and doWork run.
 */
package com.meldaro.uptime.base.display.report.cpuent;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AggregateInfoLoader extends JdbcExecutor<List<SampleAggregateInfo>> {
	private Calendar start;
    private Calendar end;
    private List<Long> entityList;
    private boolean useSys;
    private boolean useUsr;
    private boolean useWio;

	public String getSql() {
        // Both time bounds are strict, so a sample stamped exactly at start or end is left out.
        // Host ids are written into the SQL text rather than bound as parameters.
        String query = " SELECT "
                + " s.uptimehost_id,"
                + " s.sample_time, " 
                + " c.cpu_usr  as usr,"
                + " c.cpu_sys  as sys ,"
                + " c.cpu_wio as wio,"
                + " c.free_mem"
                + " FROM performance_aggregate c,"
                + " performance_sample s "
                + " WHERE s.uptimehost_id in (" 
                + getFormattedEntityList() + ") AND " 
                + " s.id = c.sample_id AND "
                + " (s.sample_time > ?  AND " 
                + "  s.sample_time < ? ) ";
        return query;
    }

    private String getFormattedEntityList() {
        Imploder imploder = new Imploder();
        return imploder.implode(",", entityList);
    }
    
    public List<SampleAggregateInfo> doWork(PreparedStatement stmt) throws SQLException {
        List<SampleAggregateInfo> samples = new ArrayList<SampleAggregateInfo>();
        stmt.setTimestamp(1, calendarToTimestamp(start));
        stmt.setTimestamp(2, calendarToTimestamp(end));
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            // JDBC getInt returns 0 for a SQL NULL, so a missing usr, sys or wio value adds
            // nothing to the total.
            int usr = rs.getInt("usr");
            int sys = rs.getInt("sys");
            int wio = rs.getInt("wio");
            SampleAggregateInfo sample = new SampleAggregateInfo();
            populateCpuValues(usr, sys, wio, sample);
            // Divides the stored free_mem by 1024 before setting it as MiB; e.g. 2048 becomes 2.0.
            sample.setFreeMemoryMiB(rs.getDouble("free_mem") / (1024*1.0));
            sample.setHostId(rs.getLong("uptimehost_id"));
            sample.setSampleTime(rs.getTimestamp("sample_time"));
            samples.add(sample);
        }
        return samples;
    }

    /**
     * Protected so a subclass can fill the sample differently; here only the combined total is
     * set, not the separate parts.
     */
    protected void populateCpuValues(int usr, int sys, int wio, SampleAggregateInfo sample) {
        sample.setTotalCpu(getTotal(usr, sys, wio));
	}

    /**
     * Sums only the enabled parts; e.g. usr 20, sys 10 and wio 5 with useSys and useWio set give
     * 15, and with no flag set the total is 0.
     */
    private int getTotal(int usr, int sys, int wio) {
        int result = 0;
        if(useSys) {
            result += sys;
        }
        if(useUsr) {
            result += usr;
        }
        if(useWio) {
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
