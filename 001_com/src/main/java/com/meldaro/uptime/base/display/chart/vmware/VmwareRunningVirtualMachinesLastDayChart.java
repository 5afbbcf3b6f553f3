/*
 * Charts, for the last day, how many virtual machines exist and how many are turned on. The two
 * series are filled from the vms and vms_on columns of each row, and the chart keeps at least one
 * axis tick.
 */
package com.meldaro.uptime.base.display.chart.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.LastDayChart;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.vmware.performance.VmwareAggregateSeriesByDateRangeListLoader;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareRunningVirtualMachinesLastDayChart extends LastDayChart {
	
	@Override
	protected ReportQuery getQueryObject() {
		setStartAndEndDates();
		return new VmwareAggregateSeriesByDateRangeListLoader() {
			
			private Series vmsTotal;
			private Series vmsOn;
			
			@Override
			protected void createSeries() {
				vmsTotal = new Series("Total VMs");
				vmsOn = new Series("Virtual Machines Turned On");
				
				addToResult(vmsTotal);
				addToResult(vmsOn);
			}
			
			@Override
			protected void updateSeries(ResultSet rs, String formattedDate)
					throws SQLException {
				// getInt returns 0 for a SQL NULL, so a missing count plots as zero.
				int currentlyOn = rs.getInt("vms_on");
				int currentTotal = rs.getInt("vms");
				
				vmsOn.addDataPoint(formattedDate, currentlyOn);
				vmsTotal.addDataPoint(formattedDate, currentTotal);
			}
		};
	}		
	
	@Override
	protected void configureChartParameters() {
		super.configureChartParameters();
		
		// This is set after the base configuration, so it replaces whatever minimum the superclass
		// chose.
		chartParameters.setMininumTicks(1);
	}
	
	@Override
	protected String getCharFriendlyName() {
		return "Virtual Machines";
	}		
}
