/*
 * Builds one chart from several retained service-monitor parameters, which arrive as a "retained"
 * string in the request's miscellaneous parameters. preprocessParameter parses that string into a
 * list of pairs and fills in each pair's data type and display name, using the helper and a
 * host-name map. getQueryObject hands the same list to a MultipleRetainedParameterQuery. The list
 * must therefore be filled, by preprocessParameter or setParamsToGraph, before a query is built or
 * a URL is made. getURL writes the list back out as a "retained" argument, and getXML wraps that
 * URL for the /getGraph.php endpoint.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.ServiceMetricsHelper;
import com.meldaro.uptime.base.display.chart.output.ChartServiceMetricsXmlWriter;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.display.retained.RetainedStringParser;
import com.meldaro.uptime.base.display.retained.SingleRetainedParameterPair;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;

import java.util.List;
import java.util.Map;

public class ChartMultipleServiceMetrics extends ServiceMetricsChart {
	
	private ServiceMetricsHelper chartHelper = new ServiceMetricsHelper();
	/**
	 * Shared list that getQueryObject, getURL and getXML all read; it stays null until
	 * preprocessParameter or setParamsToGraph assigns it.
	 */
	private List<SingleRetainedParameterPair> paramsToGraph;

	@Override
	protected ReportQuery getQueryObject() {
		String area = (String) getParameters().getMiscellaneous().get("area");
		// Only the exact string "true" switches on area mode; a missing or different value leaves
		// the inherited areaChart flag unchanged.
		if (area != null && area.equals("true")) {
			areaChart = true;
		}
		
		MultipleRetainedParameterQuery query = new MultipleRetainedParameterQuery();
		setStandardParameters(query);
		query.setRetained(paramsToGraph);
		
		return query;
	}
	
	@Override
	protected void configureChartParameters() {
		chartParameters.setYAxisTitle("");
		// areaChart is set in getQueryObject, so the AREA type is applied here only if the query
		// object was built before this method runs.
		if (areaChart) {
			chartParameters.setType(ChartParameters.ChartType.AREA);
		}
		
	}
	
	@Override
	protected void preprocessParameter() {
    	
		String rawRetained = (String) getParameters().getMiscellaneous().get("retained");
    	
    	RetainedStringParser parser = new RetainedStringParser();
    	
    	paramsToGraph = parser.stringToList(rawRetained);
    	
    	//Get the hostname map
    	UptimeHostNameMapLoader hostnameMapLoader = new UptimeHostNameMapLoader();
    	// The map is loaded once per call and reused for every pair below.
    	Map<Long, String> hostnameMap = (Map<Long, String>) hostnameMapLoader.execute();
    	
    	for (SingleRetainedParameterPair pair : paramsToGraph) {
    		//Get the retained parameter
    		Long retainedParameterId = pair.getRetainedParameterId();
    		ErdcRetainedParameter retainedParameter =
    			chartHelper.getRetainedParameter(retainedParameterId);
    		//What is the ada parameter associated to this retained parameter
    		ErdcParameter parameter = retainedParameter.getParameter();
    		pair.setDataType(parameter.getDataType());
    		
    		//Determine the hostname for displaying
    		ErdcInstance inst = chartHelper.getInstance(pair.getInstanceId());
    		
    		String unit = "";
    		// A unit is added only when it is non-null and non-empty; for example, units "ms"
    		// become " (ms)" and empty units add nothing.
    		if (parameter.getUnits() != null && !parameter.getUnits().equals("")) {
    			unit = " (" + parameter.getUnits() + ")";
    		}
    		// Example: host name "web1", instance "HTTP", description "Response Time" and unit "
    		// (ms)" give "web1 (HTTP) - Response Time (ms)".
    		String msg = hostnameMap.get(inst.getHostId()) + " (" + inst.getName() + ") - " + 
    					parameter.getShortDescription() + unit;
    		pair.setFriendlyName(msg);	
    	}
	}

	@Override
	public String getURL() {
		String url = getBaseUrl();
		RetainedStringParser parser = new RetainedStringParser();
		// The list is serialised by the same parser class that reads the "retained" argument in
		// preprocessParameter, so the URL carries the same pairs back.
		url += "&retained=" + parser.listToString(paramsToGraph);
		return url;
	}

	@Override
	public String getXML() {
		ChartServiceMetricsXmlWriter writer = new ChartServiceMetricsXmlWriter();
		writer.setUrl("/getGraph.php");
		String queryString = this.getURL();
		writer.setQueryString(queryString.trim());
		
		return writer.getXml();

	}

	public void setParamsToGraph(List<SingleRetainedParameterPair> paramsToGraph) {
		this.paramsToGraph = paramsToGraph;
	}
	
	@Override
	protected String getChartTitle() {
		return "Multiple Service Metrics";
	}
}
