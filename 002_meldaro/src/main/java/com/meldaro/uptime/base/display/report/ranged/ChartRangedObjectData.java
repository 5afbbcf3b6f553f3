/*
 * Charts ranged metrics for a list of instance and object variables. A builder adds variables
 * through addVariable and settings through setters, and getURL turns them into a query string.
 * genData later reads that query string back through setParameters, so keys written in getURL must
 * match those read there. genData loads one set of series per variable over the chart's time
 * window and rescales it with SeriesDataDecimalFormatter. Unless singleVariable is set, it
 * relabels each series with host, instance, series name and description. getXML returns a pointer
 * to "/getGraph.php" carrying that query string.
 */
package com.meldaro.uptime.base.display.report.ranged;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.ChartParameters;
import com.meldaro.uptime.base.display.chart.ServiceMetricsChart;
import com.meldaro.uptime.base.display.chart.output.ChartServiceMetricsXmlWriter;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.SeriesDataDecimalFormatter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.ranged.RangedSeriesLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.BooleanUtils;

public class ChartRangedObjectData extends ServiceMetricsChart {

	/**
	 * Passed unchanged to RangedSeriesLoader, defaulting to 1.
	 */
	private Integer dataAdjustment;
	private String chartTitle;
	private String domain;
	private String description;
	private boolean singleVariable;
	private List<RangedObjectQueryStringVariable> variables;

	public ChartRangedObjectData() {
		description = "";
		dataAdjustment = 1;
		singleVariable = false;
		variables = new ArrayList<RangedObjectQueryStringVariable>();
	}

	@Override
	protected void configureChartParameters() {
		chartParameters.setChartTitle(chartTitle);
		
		if (areaChart) {
			chartParameters.setType(ChartParameters.ChartType.AREA);
		}
		int plotYOffset = chartParameters.getPlotAreaY();
		// Moves the plot area's Y position up by 10 from whatever the base chart set.
		chartParameters.setPlotAreaY(plotYOffset - 10);
	}

	@Override
	public Long getInstanceId() {
		// No single instance id applies, since one chart can span variables from several
		// instances.
		return null;
	}

	/**
	 * Overwrites the fields set earlier by setters with the request's values, so genData works
	 * only from the URL.
	 */
	private void setParameters() {
		Map<String, String> params = getParameters().getMiscellaneous();

		String area = params.get("area");
		// Only the exact string "true" turns the area style on; a missing value leaves the current
		// setting.
		if ("true".equals(area)) {
			areaChart = true;
		}
		
		// BooleanUtils accepts values such as "true", "yes" or "on" regardless of case, and null
		// gives false.
		singleVariable = BooleanUtils.toBoolean(params.get("singleVariable"));

		domain = params.get("domain");
		setYAxisTitle(params.get("yAxisTitle"));
		chartTitle = params.get("chartTitle");
		description = params.get("description");
		// A missing dataAdjustment throws NullPointerException and a non-numeric one throws
		// NumberFormatException, both before any data is loaded.
		dataAdjustment = Integer.parseInt(params.get("dataAdjustment").trim());

		// Replaces the variable list entirely with the one parsed from the request.
		getRangedObjects(getParameters());
	}

	private void getRangedObjects(DisplayParameters parameters) {
		String rangedObjects = parameters.getMiscellaneous().get("rangedObjects");
		variables = parseRangedObjectQueryString(rangedObjects);
	}

	@Override
	protected String getChartTitle() {
		return chartTitle;
	}

	public void setChartTitle(String chartTitle) {
		this.chartTitle = chartTitle;
	}

	public void setYAxisTitle(String yaxisTitle) {
		chartParameters.setYAxisTitle(yaxisTitle);
	}

	public void setAdjustmentValue(Integer dataAdjustment) {
		this.dataAdjustment = dataAdjustment;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getURL() {
		// Values are appended without encoding here; RangedObjectChartBuilder passes titles and
		// description already encoded twice.
		return getBaseUrl()
			+ "&" + "domain" + "=" + domain
			+ "&" + "yAxisTitle" + "=" + chartParameters.getYAxisTitle()
			+ "&" + "chartTitle" + "=" + chartTitle
			+ "&" + "dataAdjustment" + "=" + dataAdjustment
			+ "&" + "description" + "=" + description
			+ "&" + "area" + "=" + areaChart
			+ "&" + "singleVariable=" + singleVariable
			+ "&" + getRangedObjectQueryString();
	}
		
	@Override
	protected void genData() {
		setParameters();
		
		// The session is closed in the finally block even if a loader throws.
		Session session = SessionManager.getSession();
		
		try {
			Map<Long,String> hostnameMap = getHostnameMap(session);	
			// One loader is reused; only the instance, object type and value name change per
			// variable, while time range and adjustment stay fixed.
			RangedSeriesLoader loader = new RangedSeriesLoader();
			loader.setConnectorFromSession(session);
			loader.setStart(getStart().getTime());
			loader.setEnd(getEnd().getTime());
			loader.setDataAdjustment(dataAdjustment);
	
	
			for (RangedObjectQueryStringVariable var : variables) {
				loader.setInstanceId(var.getInstanceId());
				loader.setObjectType(var.getObjectType());
				loader.setObjectValueName(var.getObjectValueName());
	
				@SuppressWarnings("unchecked")
				List<Series> results = loader.execute();
				
				// Each call may reset the y-axis title, so when variables rescale differently the
				// last non-empty unit wins.
				List<Series> processedResults = postProcessQueryResults(results);
	
				for (Series s : processedResults) {
					if (!singleVariable) {
						// Builds labels such as "host (instance) - series - description", with the
						// host name looked up by the variable's host id.
						String msg = hostnameMap.get(var.getHostId()) + " (" + var.getInstanceName() + ") - " + s.getFriendlyName() + " - " + var.getDescription();
						s.setFriendlyName(msg);
					}
					
					chartGraphData.addSeries(s);
				}
				
			}
		} finally {
			session.close();
		}
	}

	@SuppressWarnings("unchecked")
	private Map<Long, String> getHostnameMap(Session session) {
		UptimeHostNameMapLoader loader = new UptimeHostNameMapLoader();
		loader.setConnectorFromSession(session);
		return loader.execute();
	}

	@Override
	protected List<Series> postProcessQueryResults(List<Series> seriesList) {
		SeriesDataDecimalFormatter formatter = new SeriesDataDecimalFormatter();
		seriesList = formatter.format(seriesList);
		setNewUnitScale(formatter);

		return seriesList;
	}

	private void setNewUnitScale(SeriesDataDecimalFormatter formatter) {
		// An empty new unit means the formatter did not rescale, so the title is left alone.
		if (!("").equals(formatter.getNewUnit())) {
			// Starts from the requested title, not the current one, so repeated calls do not stack
			// magnitudes.
			String yAxisUnits = getParameters().getMiscellaneous().get("yAxisTitle");
			String magnitude = formatter.getNewUnit();
			setYAxisTitle(yAxisTitle(yAxisUnits, magnitude));
		}
	}

	@Override
	public String getXML() {
		ChartServiceMetricsXmlWriter writer = new ChartServiceMetricsXmlWriter();
		writer.setUrl("/getGraph.php");
		String queryString = getURL();
		writer.setQueryString(queryString.trim());
		return writer.getXml();
	}

	/**
	 * For example, ("KB", "thousands") gives "Megabytes", ("ms", "thousands") gives "ms
	 * (thousands)", and (null, "millions") gives just "millions".
	 */
	public String yAxisTitle(String unit, String magnitude) {
		if (unit != null && !"".equals(unit)) {
			if ("KB".equals(unit)) {
				if ("thousands".equals(magnitude)) {
					return "Megabytes";
				}
				if ("millions".equals(magnitude)) {
					return "Gigabytes";
				}
			}
			return unit + " (" + magnitude + ")";
		}
		return magnitude;
	}

	@Override
	protected void preprocessParameter() {

	}

	public void addVariable(ErdcInstance instance, String type, String value, String desc) {
		// The instance's entity id is stored as the variable's host id, which genData uses for the
		// hostname lookup.
		variables.add(RangedObjectQueryStringVariable.from(instance.getId(), instance.getEntityId(), instance.getName(), type, value, desc));
	}

	private String getRangedObjectQueryString() {
		ChartRangedObjectQueryString qs = new ChartRangedObjectQueryString();
		qs.setVariables(variables);
		return qs.generate();
	}

	private List<RangedObjectQueryStringVariable> parseRangedObjectQueryString(String rangedObjects) {
		ChartRangedObjectQueryString qs = new ChartRangedObjectQueryString();
		return qs.parse(rangedObjects);
	}

	public void setSingleVariable(boolean singleVariable) {
		this.singleVariable = singleVariable;
	}
}
