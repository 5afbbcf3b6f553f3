/*
 * Compares CPU usage across several systems on one percentage chart. The query takes the host-name
 * map, the entity id list and the daily hours from the request parameters. The same entity list is
 * written into the graph request as a pipe-separated "entities" argument.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.queries.MultiSystemCpuQuery;
import com.meldaro.uptime.base.display.report.ReportQuery;

public class ChartMultipleSystemCPUStats extends ChartGenerator {

	@Override
	protected ReportQuery getQueryObject() {
		MultiSystemCpuQuery query = new MultiSystemCpuQuery();
		query.setHostnames(getParameters().getHostnameMap());
		query.setEntityIdList(getEntityList());
		query.setDailyHours(getParameters().getDailyHours());
		
		return query;
	}
	
	@Override
	protected void configureChartParameters() {
		chartParameters.setYAxisTitle("%");
		chartParameters.setChartTitle("Comparative CPU Usage");
	}
	
	@Override
	protected void outputEntityRequest(StringBuffer out) {
		StringBuffer entitiesString = new StringBuffer();
	    for (Long entityId : getEntityList()) {
	      // A separator goes only between ids, so ids 4, 7 and 9 become "4|7|9"; an empty list
	      // leaves "&amp;entities=" with no value.
	      if (entitiesString.length() != 0) {
	        entitiesString.append("|");
	      }
	      entitiesString.append(entityId);
	    }
	    // The ampersand is written as "&amp;" because this text goes into XML.
	    out.append("&amp;entities=" + entitiesString);
	}
	
	@Override
	protected void addTitle(XYChart chart, String graphTitle) {
		chart.addTitle(graphTitle);
	}
}
