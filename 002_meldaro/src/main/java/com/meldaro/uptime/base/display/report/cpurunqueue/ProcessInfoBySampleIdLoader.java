/*
 * Loads process information for a single performance sample. setSampleId supplies the value bound
 * into the query, which returns one row per process name with its summed CPU usage, highest first.
 * buildResult keeps up to ten named processes along with the sample time and run queue. It returns
 * null when there are no named processes, so callers must check for null.
 */
package com.meldaro.uptime.base.display.report.cpurunqueue;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class ProcessInfoBySampleIdLoader extends JdbcQuery<SampleProcesses> {
	private Long sampleId;
	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// sampleId is unboxed here, so it must be set before the query runs.
		stmt.setLong(1, sampleId);
		
	}

	@Override
	protected SampleProcesses buildResult(ResultSet rs) throws SQLException {
		// create result object
		SampleProcesses result = new SampleProcesses();
		// retrieve first 10 entries of process info
		int records = 0;
		// Rows with a null name are skipped by continue and do not count toward the limit of ten.
		while (rs.next() && records<10) {
			String processName = rs.getString("proc_name");
			// if no proc name value for row, get the next row
			if(processName == null){
				continue;
			}
			result.addProcess(processName);
			Timestamp sampleTime = rs.getTimestamp("sample_time");
			// Every row belongs to the same sample, so overwriting the time and run queue on each
			// row keeps a consistent value.
			result.setSampleTime(sampleTime);
			result.setRunQueue(rs.getDouble("run_queue"));
			records++;
		}
		if(result.hasProcesses()){
			return result;
		}else{
			return null;
		}
	}

	@Override
	public String getSql() {
		// The rows are grouped per process name and ordered by summed cpu_usage, highest first, so
		// the first ten rows kept are the heaviest processes.
		return "Select  " +
				"ps.sample_id, " +
				"MAX(s.sample_time) sample_time, " +
				"ps.proc_name, " +
				"sum(ps.cpu_usage) totalCpu, " +
				"MAX(agg.run_queue) run_queue " +
				"From performance_sample s  " +
				"Left join performance_psinfo ps" +
				"\t\tOn ps.sample_id = s.id " +
				"Left join performance_aggregate agg" +
				"\t\tOn  agg.sample_id = s.id  "+
				"Where ps.sample_id = ? "+
				"Group by ps.sample_id, s.sample_time, ps.proc_name " +
				"Order by s.sample_time, totalCpu desc, proc_name";
	}

	/**
	 * @param sampleId the sampleId to set
	 */
	public void setSampleId(Long sampleId) {
		this.sampleId = sampleId;
	}

}
