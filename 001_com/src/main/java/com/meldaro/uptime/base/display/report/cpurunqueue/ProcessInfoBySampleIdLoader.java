/*
 * Loads the processes recorded for one sample id, ranked by total CPU use, into a SampleProcesses
 * object. setSampleId must be called before execution, because doWork binds it as the query's only
 * parameter.
 */
package com.meldaro.uptime.base.display.report.cpurunqueue;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class ProcessInfoBySampleIdLoader extends JdbcExecutor<SampleProcesses> {

	/**
	 * This executor returns up to ten processes with the highest CPU usage for a sample ID
	 */
	public ProcessInfoBySampleIdLoader(){
	}
	
	private Long sampleId;

	@Override
	public SampleProcesses doWork(PreparedStatement stmt) throws SQLException {
		stmt.setLong(1, sampleId);
		ResultSet rs = stmt.executeQuery();
		
		SampleProcesses result = new SampleProcesses();
		int records = 0;
		// Rows with a null process name are skipped and do not count toward the limit of ten.
		while (rs.next() && records<10) {
			String processName = rs.getString("proc_name");
			if (processName == null){
				continue;
			}
			
			result.addProcess(processName);
			
			// The sample time and run queue are overwritten on every kept row, so the final values
			// come from the last kept row.
			Timestamp sampleTime = rs.getTimestamp("sample_time");
			result.setSampleTime(sampleTime);
			result.setRunQueue(rs.getDouble("run_queue"));
			records++;
		}
		
		// Returns null instead of an empty result when no process was added.
		if (result.hasProcesses()) {
			return result;
		}
		else {
			return null;
		}
	}
	
	@Override
	public String getSql() {
		// Grouping by sample id, time and name sums cpu_usage for each process, and sorting by
		// totalCpu descending puts the busiest processes first.
		return "Select  ps.sample_id, MAX(s.sample_time) sample_time, ps.proc_name, sum(ps.cpu_usage) totalCpu, MAX(agg.run_queue) run_queue "
		+ "From performance_sample s  "
		+ "Left join performance_psinfo ps"
		+ "\t\tOn ps.sample_id = s.id"
		+ " Left join performance_aggregate agg"
		+ "\t\tOn  agg.sample_id = s.id "
		+ " Where ps.sample_id = ? "
		+ "Group by ps.sample_id, s.sample_time, ps.proc_name "
		+ "Order by s.sample_time, totalCpu desc, proc_name";
	}

	public void setSampleId(Long sampleId) {
		this.sampleId = sampleId;
	}

	

}
