/*
 * Turns a ReportEnterpriseCPUUtilization into an XML string made of a header, a summary table and
 * a detail table with one entity per accumulator. setReport must be called before getXml, because
 * every value is read through the report field. getXml writes the outer document with one
 * XmlWriter. getEntityXml writes each entity with its own writer, and that fragment is spliced in
 * unencoded. Missing Integer values come out as "n/a" from formatNumber and formatPercent rather
 * than as empty tags.
 */
package com.meldaro.uptime.base.display.report.cpuent;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.XmlWriter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReportEnterpriseCPUUtilizationXmlFormatter {
	private ReportEnterpriseCPUUtilization report;
	
	/**
	 * Groups thousands with the default locale's grouping symbol and drops fractions, so 1234567
	 * prints as 1,234,567 where the separator is a comma.
	 */
	private DecimalFormat df = new DecimalFormat("#,###,###"); 

	/**Builds the report XML: header, summary table and one entity entry per accumulator.
	  */
	public String getXml(){
		XmlWriter xw = new XmlWriter();
		
		xw.open("report");
			xw.open("header");
			    xw.simpleTag("title", report.getTitle());
			    xw.simpleTag("datestart", report.calendarToFormattedString(report.getStart()));
			    xw.simpleTag("dateend", report.calendarToFormattedString(report.getEnd()));
			    xw.simpleTag("dailyhours", report.getDailyHoursString());
			    Imploder imploder = new Imploder();
			    // Holds only the enabled components, always in sys, usr, wio order, so sys and wio
			    // enabled are passed as [sys, wio] to the imploder with the " + " separator.
			    List<String> elements= new ArrayList<String>();
			    if (report.getUseSys()){elements.add("sys");}
			    if (report.getUseUsr()){elements.add("usr");}
			    if (report.getUseWio()){elements.add("wio");}
			    xw.simpleTag("cpu_stats",imploder.implode(" + ",elements));
			   
			    // The label is null for a sort field the lookup does not know.
			    xw.simpleTag("sort_field", getSortFieldLabel());
				xw.simpleTag("sort_direction", getSortDirectionLabel());
				
			xw.close(); //header
			xw.open("entcpu_table");
				xw.open("entcpu_summary_table");
				// Every summary value below comes from this one OverallAverage, so the totals and
				// the filtered figures describe the same data.
				OverallAverage oa = report.getOverallAverage();
					
					xw.simpleTag("punits_total", (int)oa.getTotalPunits().intValue());
					xw.simpleTag("punits_partial", oa.getTotalPunits().intValue());
					xw.simpleTag("punits_total_used", (int)oa.getUsedPunits().intValue());
					// Goes through formatNumber, so a null filtered figure becomes "n/a" instead
					// of failing.
					xw.simpleTag("punits_partial_used", formatNumber(oa.getFilteredUsedPunits()));
					xw.simpleTag("cpu_total_used", formatPercent(oa.getOverallCpuAverage() ));
					xw.simpleTag("cpu_partial_used", formatPercent(oa.getFilteredOverallCpuAverage()));
					
				xw.close(); //summary table
				xw.open("entcpu_detail_table");
				
				
				List<AggregateDataAccumulator> vdata = report.getData();
				Iterator<AggregateDataAccumulator> itr = vdata.iterator();

				while(itr.hasNext()){
					AggregateDataAccumulator  ada = (itr.next()); 
					// Null entries in the data list are skipped and produce no entity element.
					if (ada!=null) {
						String entstr = getEntityXml(ada);
						// The fragment is already markup, so encoding it again would escape its
						// tags into text.
						xw.appendNoEncoding(entstr);
					}
				}
				
				// Closes every tag still open: the detail table, entcpu_table and report.
				xw.closeAll();
			
			
		return xw.toString();
		
	}
	
	
	
	/**
	 * Builds one self-contained entity element in a separate writer, so the caller can append it
	 * as a finished string.
	 */
	private String getEntityXml(AggregateDataAccumulator ada) {
		//xmlwriter process for inside <entity>
		XmlWriter xw = new XmlWriter();
		xw.open("entity");
		// A null hostname becomes an empty name element rather than "n/a".
		xw.simpleTag("name", formatString(ada.getHostname()));
		
		xw.simpleTag("cpu_count", formatNumber(ada.getCpuCount()));
		xw.simpleTag("cpu_speed", formatNumber(ada.getCpuMhz()));
		xw.simpleTag("punits", formatNumber(ada.getPunits()));
		xw.simpleTag("cpu_avg_partial", formatPercent(ada.getFilteredAverage()) );
		xw.simpleTag("cpu_avg_full", formatPercent(ada.getTotalCPUAverage()));
		xw.simpleTag("punits_partial", formatNumber(ada.getFilteredPunitsUsed()));
		xw.simpleTag("punits_full", formatNumber(ada.getTotalPunitsUsed()));

		
		xw.close(); //close entity
				

		
		return xw.toString();
	}






	/**
	 * Only the exact value "desc" gives "Descending". Anything else, including null or "asc",
	 * gives an empty label.
	 */
	private String getSortDirectionLabel() {
		String dir = "";
		if("desc".equals(report.getSortDirection())){
			dir = "Descending";
		} 
		return dir;
		
	}

	private String getSortFieldLabel() {
		SortFieldLabelLookup lookup = new SortFieldLabelLookup();
		return lookup.getLabel(report.getSortField());
	}
	
	private String formatNumber(Integer number){
		String formatted = "n/a";
		if (number!=null) {formatted = df.format(number);}
		return formatted;
	}
	
	private String formatString(String rstring){
		if (rstring==null) {return "";} 
		return rstring;
	}

	public void setReport(ReportEnterpriseCPUUtilization report) {
		this.report = report;		
	}

	/**
	 * Unlike formatNumber, no grouping is applied: 42 gives "42%" and null gives "n/a".
	 */
	private String formatPercent(Integer number){
		String formatted = "n/a";
		if (number!=null) {
			formatted = number.toString()+"%";
		}
		return formatted;
	}


	
	

}
