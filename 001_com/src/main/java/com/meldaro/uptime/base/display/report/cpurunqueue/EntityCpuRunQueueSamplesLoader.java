/*
 * Loads a host's run queue samples for a time range, keeping only rows within the configured daily
 * hours whose selected CPU columns sum to more than the CPU threshold. Each kept row becomes a
 * RunQueueSample tagged with its day string and marked over threshold when its run queue is
 * strictly greater than the violation threshold. Every setter must be called before execution,
 * since doWork and the CPU check read all the fields. Rows come back ordered by sample time.
 */
package com.meldaro.uptime.base.display.report.cpurunqueue;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.database.DailyHoursJdbcLoader;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class EntityCpuRunQueueSamplesLoader extends DailyHoursJdbcLoader<List<RunQueueSample>> {
   
	private Long entityId;

   private boolean useSys, useUsr, useWio;
    private Double cpuThreshold;
	private Double violationThreshold;
   

   @Override
    public List<RunQueueSample> doWork(PreparedStatement stmt) throws SQLException {
       // Parameter order matches the three placeholders in getSql: the host id, the inclusive
       // range start and the exclusive range end.
       stmt.setLong(1, entityId);
       stmt.setTimestamp(2, calendarToTimestamp(start));
       stmt.setTimestamp(3, calendarToTimestamp(end));

       ResultSet rs = stmt.executeQuery();
       List<RunQueueSample> samples = new ArrayList<RunQueueSample>();
       while (rs.next()) {
           double runQueue = rs.getDouble("run_queue");
           Timestamp sampleTime = rs.getTimestamp("sample_time");
           if (isWithinDailyHours(sampleTime)) {

               double cpuSys = rs.getDouble("cpu_sys");
               double cpuUsr = rs.getDouble("cpu_usr");
               double cpuWio = rs.getDouble("cpu_wio");
               // Rows that fail the CPU check are dropped completely, so they count toward neither
               // the run queue totals nor the minutes over threshold.
               if (isAboveCpuThreshold( cpuSys, cpuUsr, cpuWio)) {
                   RunQueueSample sample = new RunQueueSample();
                   sample.setRunQueue(runQueue);
                   sample.setSampleId(rs.getLong("sample_id"));
                   sample.setSampletime(sampleTime);
                   // The comparison is strict, so a run queue equal to the threshold is not
                   // flagged.
                   if (runQueue > violationThreshold) {
                	   sample.setOverThreshold(true);
                   }

                   ReportDateFormatter formatter = new ReportDateFormatter();

                   String dateTimeString = formatter.dateToFormattedString(sampleTime);
                   // The first ten characters of the formatted time form the day key used for the
                   // per-day counts.
                   String dateString = dateTimeString.substring(0, 10);
                   sample.setDateString(dateString);

                   samples.add(sample);
               }
           }
       }

       return samples;
   }

    /**
     * Adds only the enabled columns; with sys at 10, usr at 30 and wio off, the total is 40, which
     * passes a threshold of 35. With no column enabled, the total is 0.
     */
    private boolean isAboveCpuThreshold(double cpuSys, double cpuUsr, double cpuWio) {
        double totalCpu = 0;

        if (useSys) {
            totalCpu += cpuSys;
        }

        if (useUsr) {
            totalCpu += cpuUsr;
        }

        if (useWio) {
            totalCpu += cpuWio;
        }

        return totalCpu > cpuThreshold;
    }

    @Override
    public String getSql() {
    	return "SELECT " +
		"    s.sample_time, agg.sample_id, agg.cpu_usr, agg.cpu_sys, agg.cpu_wio, agg.run_queue " +
		" FROM " +
		" performance_aggregate agg " +
		" LEFT JOIN " +
		" performance_sample s " +
		" ON " +
		"\t\tagg.sample_id  = s.id" +
		" WHERE s.uptimehost_id = ? AND s.sample_time >= ? AND s.sample_time < ? " +
		" ORDER by s.sample_time";
    }

    public void setCpuThreshold(Double cpuThreshold) {
        this.cpuThreshold = cpuThreshold;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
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
   
    public void setViolationThreshold (Double violationThreshold){
    	this.violationThreshold = violationThreshold;
    	 	
    }
  
}
