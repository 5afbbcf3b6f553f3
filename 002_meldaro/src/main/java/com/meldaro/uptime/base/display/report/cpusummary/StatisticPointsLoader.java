/*
 * Reads one host's performance samples with sample_time from startTime inclusive to endTime
 * exclusive, in time order, and folds each row into three StatisticPoints series named cpu, memory
 * and pageScan. The CPU value is the sum of the enabled sys, usr and wio columns, the memory value
 * is a used-memory percentage derived from free_mem and totalMemory, and page scans are taken as
 * read. The entity id and both times must be set before the query is bound.
 */
package com.meldaro.uptime.base.display.report.cpusummary;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

public class StatisticPointsLoader extends JdbcQuery<StatisticPointsContainer> {
	private Long entityId;
	private Calendar startTime;
	private Calendar endTime;
	private Long totalMemory;
	/**
	 * All three CPU components count unless they are turned off.
	 */
	private boolean useSys = true;
	private boolean useUsr = true;
	private boolean useWio = true;
	private static final String query = 
			"select cpu_sys, cpu_usr, cpu_wio, free_mem, pg_scan_sec "
			+"from performance_aggregate a "
			+"inner join performance_sample s on a.sample_id = s.id "
			+ " where uptimehost_id = ?" +
			" and s.sample_time >= ?" +
			" and s.sample_time < ?" +
			" order by s.sample_time";

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		stmt.setLong(1, entityId);
		stmt.setTimestamp(2, calendarToTimestamp(startTime));
		stmt.setTimestamp(3, calendarToTimestamp(endTime));
		
	}

	@Override
	protected StatisticPointsContainer buildResult(ResultSet rs) throws SQLException {
		StatisticPoints cpu = new StatisticPoints();
		cpu.setName("cpu");
		StatisticPoints memory = new StatisticPoints();
		memory.setName("memory");
		StatisticPoints pageScan = new StatisticPoints();
		pageScan.setName("pageScan");
		while(rs.next()){
			cpu.addValue(getCombinedCpu(rs));
			memory.addValue(getMemoryValue(rs));
			pageScan.addValue(getPageScanValue(rs));
		}
		StatisticPointsContainer container = new StatisticPointsContainer();
		container.setCpuStats(cpu);
		container.setMemStats(memory);
		container.setPageStats(pageScan);
		return container;
	}

	public void setEndTime(Calendar endTime) {
		this.endTime = endTime;
	}

	public void setStartTime(Calendar startTime) {
		this.startTime = startTime;
	}

	private int getMemoryValue(ResultSet rs) throws SQLException {
		long free = rs.getLong("free_mem");
		int memoryPct = 0;
		// Without a positive total memory, every row's memory value is 0, which also avoids
		// dividing by zero.
		if(totalMemory != null && totalMemory > 0L)
			memoryPct = getMemoryUtilizationPercentage(free);
		return memoryPct;
	}

	public int getMemoryUtilizationPercentage(long free) {
		// Free memory above the total would give a negative percentage, so 0 is returned instead.
		if(free > totalMemory)
			return 0;
		// This uses long arithmetic and truncates: total 8000 and free 2000 give 6000*100/8000 =
		// 75, and for free between 0 and the total the result stays within 0 to 100.
		return (int) ((totalMemory - free)*100L / totalMemory);
	}

	public void setTotalMemory(Long totalMemory) {
		this.totalMemory = totalMemory;
	}

	private int getCombinedCpu(ResultSet rs) throws SQLException {
		int cpuSys = 0;
		int cpuUsr = 0;
		int cpuWio = 0;
		if(useSys)
			cpuSys = rs.getInt("cpu_sys");
		if(useUsr)
			cpuUsr = rs.getInt("cpu_usr");
		if(useWio)
			cpuWio = rs.getInt("cpu_wio");
		// For example, sys 1, usr 2 and wio 3 give 6, or 1 when only sys is enabled.
		int combined = cpuSys + cpuUsr + cpuWio;
		return combined;
	}
	private int getPageScanValue(ResultSet rs) throws SQLException {
		return rs.getInt("pg_scan_sec");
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
	@Override
	public String getSql() {
		return query;
	}

}
