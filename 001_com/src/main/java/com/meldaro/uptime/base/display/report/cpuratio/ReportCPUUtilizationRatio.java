/*
 * Builds the CPU utilization ratio report. It supplies CpuDataAccumultorReport with a
 * CpuUtilizationRatioLoader for samples, a CpuUtilizationAverager for per-host sys and usr
 * averages, and a descending sys sort. getXML then renders each accumulator in the inherited data
 * list as a host name, sys and usr percentages with bar graphic values, and their sys/usr ratio.
 * Hosts are chosen through SystemWithPerfDataHostFilter.
 */
package com.meldaro.uptime.base.display.report.cpuratio;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.cpuent.AggregateAverager;
import com.meldaro.uptime.base.display.report.cpuent.AggregateDataAccumulator;
import com.meldaro.uptime.base.display.report.cpuent.AggregateDataAccumulatorComparator;
import com.meldaro.uptime.base.display.report.cpuent.CpuDataAccumultorReport;
import com.meldaro.uptime.base.display.report.cpuent.CpuUtilizationRatioLoader;
import com.meldaro.uptime.base.display.report.cpuent.SampleAggregateInfo;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.SystemWithPerfDataHostFilter;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.base.util.XmlWriter;

import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.Collections;
import java.util.List;

/**
 * 
 * Takes user parameters and generates a CPU Utilization Ratio report in XML.
 * 
 * 
 */

public class ReportCPUUtilizationRatio extends CpuDataAccumultorReport {

	/**
	 * The report name shown to the container comes from getTitle.
	 */
	public void configureContainer(ReportDataContainer rdc) {
		rdc.setHtmlXSLT("CPUUtilizationRatio-html.xslt");
		rdc.setFoXSLT("CPUUtilizationRatio-fo.xslt");
		rdc.setReportName(getTitle());
	}
	
	/**
	 * Sorts the list in place, highest average system CPU first.
	 */
	protected void sortData(List<AggregateDataAccumulator> data) {
		AggregateDataAccumulatorComparator comp = new AggregateDataAccumulatorComparator();
		comp.setSortBy("cpusys");
		comp.setSortDirection("desc");
		Collections.sort(data, comp);
	}
	
	@Override
	protected AggregateAverager populateAverager(List<Long> entityList,
			TimePeriod dailyHours) {
		 return fillAverager(entityList, dailyHours, new CpuUtilizationAverager()); 
	}
	
	protected List<SampleAggregateInfo> getSamples(DisplayParameters params) {
		return loadSamples(params, new CpuUtilizationRatioLoader());
	}

	/**
	 * Halves the percentage and rounds half up, so 37.0 gives 18.5 and then "19", while 36.9 gives
	 * 18.45 and then "18". This maps 0 to 100 percent onto 0 to 50.
	 */
	private String getGraphic(double utilization){ 
		//round to nearest 2%
    	long div2 = Math.round(utilization / (double) 2);
    	return Long.toString(div2);
	}
	@Override
	public String getXML() {
		XmlWriter xw = new XmlWriter();
		DisplayParameters params = getParameters();
		
		xw.open("report");
			xw.appendNoEncoding(getHeaderXml(params, getTitle()));
			xw.open("utilratio_table");
			
			// Always shows two decimals, using the DecimalFormat default half-even rounding.
			final DecimalFormat formatter = new DecimalFormat("0.00");

		//data
		for ( AggregateDataAccumulator ada : data) {
				xw.open("entity");
					xw.simpleTag("name", ada.getHostname());
					// These defaults are written when a host has no usr average: "n/a" text and
					// graphic "0".
					String cpuSys="n/a";
					String cpuUsr="n/a";
					String uSysG="0";
					String uUsrG="0";
					String cpuRatio="n/a";
					Double usr = ada.getDailyUsrAverage();
					
					if (usr!=null) {
						double cpuRatio_d = 0;
						String sys = formatter.format(ada.getDailySysAverage());
						usr = ada.getDailyUsrAverage();
						String susr = formatter.format(usr);
						// The ratio stays "n/a" when the usr average is exactly 0.0, since
						// Double.equals compares against a boxed 0.0.
						if (!usr.equals(0.00)) {
							// The ratio is taken from values already rounded to two places:
							// 20.004/9.996 becomes 20.00/10.00 = 2.00. They are parsed back with the
							// formatter, which reads its own locale's decimal separator.
							cpuRatio_d = formatter.parse(sys, new ParsePosition(0)).doubleValue()
									/ formatter.parse(susr, new ParsePosition(0)).doubleValue();
							cpuRatio = formatter.format(cpuRatio_d);
						}

						cpuSys = sys+"%";
						cpuUsr = susr+"%";
						// The graphics use the unrounded averages, not the two-decimal strings.
						uSysG = getGraphic(ada.getDailySysAverage());
						uUsrG = getGraphic(ada.getDailyUsrAverage());
					}
					xw.simpleTagWithAttribute("cpu_sys", cpuSys, "graphic", uSysG);
					xw.simpleTagWithAttribute("cpu_usr", cpuUsr, "graphic", uUsrG);
					xw.simpleTag("cpu_ratio", cpuRatio);
				xw.close(); //entity
			}
			
			// Closes utilratio_table and report, the tags still open after the last entity.
			xw.closeAll();
			
		return xw.toString();
	}

	@Override
	public String getTitle() {
		return "CPU Utilization Ratio Report";
	}

	@Override
	public HostFilter getHostFilter() {
		return new SystemWithPerfDataHostFilter();
	}
}
