/*
 * Charts total and used memory for the last day as two named series, and each row adds a point
 * with the same date to both. After the query, a kilobyte formatter rescales the whole list, and
 * the unit it picks becomes the y-axis title.
 */
package com.meldaro.uptime.base.display.chart.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.LastDayChart;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;
import com.meldaro.uptime.vmware.performance.VmwareAggregateSeriesByDateRangeListLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class VmwareMemoryLastDayChart extends LastDayChart {
	
	@Override
	protected ReportQuery getQueryObject() {
		setStartAndEndDates();
		return new VmwareAggregateSeriesByDateRangeListLoader() {
			
			private Series total;
			private Series used;
			
			@Override
			protected void createSeries() {
				total = new Series("Total Memory");
				used = new Series("Used Memory");
				
				addToResult(total);
				addToResult(used);
			}
			
			@Override
			protected void updateSeries(ResultSet rs, String formattedDate)
					throws SQLException {
				long totalMemory = rs.getLong("memory_total");
				long memoryUsed = rs.getLong("memory_used");
				
				// Both series get a point for every row, so their dates stay aligned point for
				// point.
				total.addDataPoint(formattedDate, totalMemory);
				used.addDataPoint(formattedDate, memoryUsed);
			}
		};
	}		
	
	@Override
	protected List<Series> postProcessQueryResults(List<Series> results) {
		SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();
		// Format runs over both series at once, so a single unit is chosen for the shared axis.
		List<Series> formatted = formatter.format(results);
		chartParameters.setYAxisTitle(formatter.getNewUnit());
		return formatted;
	}	
	
	@Override
	protected String getCharFriendlyName() {
		return "Memory Used";
	}	
}
