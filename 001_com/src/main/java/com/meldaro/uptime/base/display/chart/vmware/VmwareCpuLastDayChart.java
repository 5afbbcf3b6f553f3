/*
 * Charts CPU usage for the last day as a percent of total CPU, with one point for each row of the
 * aggregate loader.
 */
package com.meldaro.uptime.base.display.chart.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.ChartCPULastDay;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.vmware.performance.VmwareAggregateSeriesByDateRangeListLoader;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareCpuLastDayChart extends ChartCPULastDay {
	
	@Override
	protected ReportQuery getQueryObject() {
		setStartAndEndDates();
		return new VmwareAggregateSeriesByDateRangeListLoader() {
			
			private Series percentSeries;
			
			@Override
			protected void createSeries() {
				percentSeries = new Series();
				addToResult(percentSeries);			
			}
			
			@Override
			protected void updateSeries(ResultSet rs, String formattedDate)
					throws SQLException {
				long cpuTotal = rs.getLong("cpu_total");
				long cpuUsed = rs.getLong("cpu_used");
				
				long percent = 0;
				
				// A zero total leaves the point at 0 instead of dividing by zero.
				if (cpuTotal > 0) {
					// Multiplying first keeps integer precision. For example, used 1500 of total
					// 4000 gives 150000 / 4000 = 37, with the fraction truncated.
					percent = (100 * cpuUsed) / cpuTotal;
				}
				
				percentSeries.addDataPoint(formattedDate, percent);
			}
		};
	}	
	
}
