package com.meldaro.uptime.base.display.report.cpurunqueue;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.database.DailyHoursLoader;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads run queue samples for one entity in the range start inclusive to end exclusive, keeping
 * only those inside the daily hours and over the CPU threshold.
 */
public class EntityCpuRunQueueSamplesLoader extends DailyHoursLoader<List<RunQueueSample>> {

	private Long entityId;
	private boolean useSys;
	private boolean useUsr;
	private boolean useWio;

	private Double cpuThreshold;
	private Double violationThreshold;
	
	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// Parameter order matches the three placeholders in getSql: entity id, start, end.
		stmt.setLong(1, entityId );
		stmt.setTimestamp(2, calendarToTimestamp(start));
		stmt.setTimestamp(3, calendarToTimestamp(end));
	}

	@Override
	protected List<RunQueueSample> buildResult(ResultSet rs)
			throws SQLException {
		List<RunQueueSample> samples = new ArrayList<RunQueueSample>();
		while(rs.next()){
			double runQueue = rs.getDouble("run_queue");
			Timestamp sampleTime = rs.getTimestamp("sample_time");
			// if the sample time is outside the daily hours
			// discard the sample
			if(!isWithinDailyHours(sampleTime)){
				continue;
			}
			double cpuSys = rs.getDouble("cpu_sys");
			double cpuUsr = rs.getDouble("cpu_usr");
			double cpuWio = rs.getDouble("cpu_wio");
			
			// build sample only when the selected CPU values are above the CPU threshold
			if (isAboveCpuThreshold(cpuSys, cpuUsr, cpuWio)) {
				RunQueueSample sample = new RunQueueSample();
				sample.setRunQueue(runQueue);
				sample.setSampleId(rs.getLong("sample_id"));					
				sample.setSampletime(sampleTime);
				// check for run queue over threshold
				if (runQueue > violationThreshold) {
					sample.setOverThreshold(true);
				}
				// set up the string for the day
				ReportDateFormatter formatter = new ReportDateFormatter();
				String dateTimeString = formatter.dateToFormattedString(sampleTime);
				// strip the time off the string to get the date
				String dateString = dateTimeString.substring(0, 10);
				sample.setDateString(dateString);
				samples.add(sample);				
			} 
		}
		return samples;
	}

	/**
	 * Sums only the selected CPU columns; with no columns selected the total is 0, which never
	 * exceeds a threshold of 0 or more. A null cpuThreshold throws here.
	 */
	private boolean isAboveCpuThreshold(double cpuSys, double cpuUsr,
			double cpuWio) {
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
		return   "SELECT " +
		"    s.sample_time, "+
		"agg.sample_id, "+
		"agg.cpu_usr, "+
		"agg.cpu_sys, "+
		"agg.cpu_wio, "+
		"agg.run_queue "+
		" FROM  performance_aggregate agg " +
		" LEFT JOIN  performance_sample s " +
		" ON " +
		"\t\tagg.sample_id  = s.id " +
		"WHERE s.uptimehost_id = ? AND s.sample_time >= ? AND s.sample_time < ? " +
		" ORDER by s.sample_time";
	}

	/**
	 * @param cpuThreshold the cpuThreshold to set
	 */
	public void setCpuThreshold(Double cpuThreshold) {
		this.cpuThreshold = cpuThreshold;
	}

	/**
	 * @param entityId the entityId to set
	 */
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	/**
	 * @param useSys the useSys to set
	 */
	public void setUseSys(boolean useSys) {
		this.useSys = useSys;
	}

	/**
	 * @param useUsr the useUsr to set
	 */
	public void setUseUsr(boolean useUsr) {
		this.useUsr = useUsr;
	}

	/**
	 * @param useWio the useWio to set
	 */
	public void setUseWio(boolean useWio) {
		this.useWio = useWio;
	}

	/**
	 * @param violationThreshold the violationThreshold to set
	 */
	public void setViolationThreshold(Double violationThreshold) {
		this.violationThreshold = violationThreshold;
	}

}
