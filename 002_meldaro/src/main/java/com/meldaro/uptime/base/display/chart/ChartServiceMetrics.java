/*
 * Renders one retained parameter of one monitored instance, either as a chart or, when the
 * parameter's data type is STRING, as an XML listing of its samples. preprocessParameter loads the
 * parameter into a field that getFormatter, getUnits and configureChartParameters read later, so
 * it has to run before them. formatSeries picks a formatter from the parameter's units and records
 * the rescaled unit in append and doAppend, which getUnits turns into the y-axis title. The chart
 * title and the string listing both use the entity, instance and parameter names gathered into
 * XmlInfo.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.output.ChartServiceMetricsXmlWriter;
import com.meldaro.uptime.base.display.queries.RetainedParameterQuery;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.util.SeriesDataDecimalFormatter;
import com.meldaro.uptime.base.util.SeriesDataFormatter;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;
import com.meldaro.uptime.base.util.SeriesDataTimeFormatter;
import com.meldaro.uptime.base.util.XmlEncoder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ChartServiceMetrics extends ServiceMetricsChart {
	/**
	 * Set by preprocessParameter or setParameter and read without a null check by the unit,
	 * formatter, axis and series-naming code.
	 */
	private ErdcParameter parameter;
	/**
	 * Unit suffix taken from the formatter; stays empty when the formatter reports no new unit.
	 */
	private String append = "";
	/**
	 * True means append follows the parameter's own units; false means append replaces them.
	 */
	private boolean doAppend = true;

    @Override
	protected ReportQuery getQueryObject() {
		Long retainedParameterId = getRetainedParameterId();
		Long retainedParameterInstanceId = getInstanceId();
		String area = getParameters().getMiscellaneous().get("area");
		// Only the exact string "true" turns on area mode; any other value, or no value, leaves
		// areaChart as it was.
		if (area != null && area.equals("true")) {
			areaChart = true;
		}

		RetainedParameterQuery query = new RetainedParameterQuery();
		setStandardParameters(query);
		query.setRetainedParameterId(retainedParameterId);
		query.setRetainedParameterType(getParameters().getRetainedParameterType());
		query.setRetainedParameterInstanceId(retainedParameterInstanceId);
		return query;
	}

	private Long getRetainedParameterId() {
		return getParameters().getRetainedParameterId();
	}

    @Override
	public Long getInstanceId() {
		return getParameters().getRetainedParameterInstanceId();
	}
	
    @Override
	protected void configureChartParameters() {
		// Reads append and doAppend, so the title shows the rescaled unit only if formatSeries has
		// already run.
		chartParameters.setYAxisTitle(getUnits());

		if(areaChart) {
			chartParameters.setType(ChartParameters.ChartType.AREA);
		}
		
		if (parameter.getType() == 2) {
			chartParameters.setMininumTicks(1);
		}
		
		int plotYOffset = chartParameters.getPlotAreaY();
		// Moves the plot area 10 units up from whatever value was already configured, e.g. 50
		// becomes 40.
		chartParameters.setPlotAreaY(plotYOffset - 10);
	}

	private String getUnits() {
		String units = parameter.getUnits();
		if (units == null) {
			units = "";
		}
		// With doAppend true the formatter's suffix follows the units, e.g. "req/s" plus " (K)"
		// gives "req/s (K)"; for "ms" and "KB" getFormatter clears doAppend, and only the
		// formatter's unit is returned, which stays empty if it reported none.
		if (doAppend) {
			return units + append;
		}
		return append;
	}

    @Override
	protected String getChartTitle() {
		XmlInfo info = getXmlInfo();
		return new StringBuilder()
				.append(info.getEntityName()).append("\n")
				.append("<*font=arialbd.ttf,size=9*>")
				.append(info.getInstanceName()).append(" - ")
				.append(info.getParameterName()).toString();
	
	}
	
    @Override
	protected void preprocessParameter() {
		ErdcRetainedParameter retainedParameter = helper.getRetainedParameter(getRetainedParameterId());
		parameter = retainedParameter.getParameter();
		// Stores the parameter's data type in the shared parameters, where getXML later checks it
		// for STRING.
		getParameters().setRetainedParameterType(retainedParameter.getParameter().getDataType());
	}
	
    @Override
	protected List<Series> postProcessQueryResults(List<Series> seriesList) {
		// Formatting runs first because it sets append and doAppend as a side effect.
		seriesList = formatSeries(seriesList);
		setFriendlyNameInSeries(seriesList);
		return seriesList;
	}

	private List<Series> formatSeries(List<Series> seriesList) {
		SeriesDataFormatter formatter = getFormatter();
		seriesList = formatter.format(seriesList);
		determineNewUnitScale(formatter);
		return seriesList;
    }
	
	protected SeriesDataFormatter getFormatter() {
		SeriesDataFormatter formatter;
		String units = parameter.getUnits();
		// A null unit matches neither branch and falls through to the decimal formatter.
		if ("ms".equals(units)) {
			formatter = new SeriesDataTimeFormatter();
			// These formatters supply their own unit, so getUnits returns that unit alone instead
			// of adding it to the raw one.
			doAppend = false;
		} else if ("KB".equals(units)) {
			formatter = new SeriesDataKilobyteFormatter();
			doAppend = false;
		} else {
			formatter = new SeriesDataDecimalFormatter();
		}
		return formatter;
    }

	private void determineNewUnitScale(SeriesDataFormatter formatter) {
		// An empty new unit leaves append untouched; otherwise it is wrapped as " (MB)" when
		// appending, or used bare when it replaces the units.
		if (!"".equals(formatter.getNewUnit())) {
			if (doAppend){
				append =  " (" + formatter.getNewUnit() + ")";
			} else {
				append = formatter.getNewUnit();
			}
		}
	}

	private void setFriendlyNameInSeries(List<Series> seriesList) {
		// Only the first series is renamed, to the parameter's short description; an empty list is
		// left as it is.
		if (!seriesList.isEmpty()) {
			Series series = seriesList.get(0);
			String shortDescription = parameter.getShortDescription();
			series.setName(shortDescription);
			series.setFriendlyName(shortDescription);
		}
	}
	
    @Override
	public String getURL() {
		// Both ids are added as query parameters after the base URL; getChartXML uses the result
		// as the graph query string.
		String url = getBaseUrl();
		url += "&retainedParameterId=" + getRetainedParameterId();
		url += "&retainedParameterInstanceId=" + getInstanceId();
		return url;
	}
	
	private XmlInfo getXmlInfo() {
		// Looks the retained parameter up again instead of using the field, and stores its data
		// type the same way preprocessParameter does.
		ErdcRetainedParameter retainedParameter = helper.getRetainedParameter(getRetainedParameterId());
		ErdcParameter parameter = retainedParameter.getParameter();
		getParameters().setRetainedParameterType(retainedParameter.getParameter().getDataType());

		ErdcInstance instance = helper.getInstance(getInstanceId());
		
		String shortDescription = parameter.getShortDescription();
		String instanceName = instance.getName();
		
		UptimeHost uptimeHost = instance.getUptimeHost();
		String displayName = uptimeHost.getDisplayName();
		String entityName = uptimeHost.getHostname();
		entityName = getDisplayName(displayName, entityName);
		
		XmlInfo info = new XmlInfo();
		info.setEntityName(entityName);
		info.setInstanceName(instanceName);
		info.setParameterName(shortDescription);
		
		return info;
	}

	private String getDisplayName(String displayName, String entityName) {
		// A non-empty display name that differs from the hostname comes first, with the hostname
		// in parentheses, e.g. "Web Server" and "ws1" give "Web Server (ws1)"; otherwise the
		// hostname alone is returned.
		if (displayName != null && !"".equals(displayName)) {
			if (!entityName.equals(displayName)) {
				entityName = displayName + " (" + entityName + ")";
			}
		} 
		return entityName;
	}
	
	public String getChartXML() {
		ChartServiceMetricsXmlWriter writer = new ChartServiceMetricsXmlWriter();
		// The chart is fetched through a fixed endpoint, with this object's URL, trimmed of
		// surrounding whitespace, as the query string.
		writer.setUrl("/getGraph.php");
		String queryString = getURL();
		writer.setQueryString(queryString.trim());
		return writer.getXml();

	}

	@Override
	public String getXML() {
		ErdcDataType retainedParameterType = getParameters().getRetainedParameterType();
		// A null type takes the chart path.
		if ((retainedParameterType != null) && (retainedParameterType.equals(ErdcDataType.STRING))) {
			//metric its of retained string type and will not graph, instead output the xml 
			// for retained string parameters!
			return getStringErdcXML();
		}
		return getChartXML();
		
	}
	
	//returns the xml required for retained string parameters
	private String getStringErdcXML() {
		// Building the query also re-reads the "area" flag, though only its series list is used
		// here.
		ReportQuery query = getQueryObject();
		XmlInfo info = getXmlInfo();
		
		// All three names go through XmlEncoder before being placed between their tags.
		String name = new StringBuilder()
				.append("<entityname>").append(XmlEncoder.encode(info.getEntityName())).append("</entityname>\n")
				.append("<erdcname>").append(XmlEncoder.encode(info.getInstanceName())).append("</erdcname>\n")
				.append("<retainedname>").append(XmlEncoder.encode(info.getParameterName())).append("</retainedname>\n").toString();

		
		String out = "<retained-string>\n" + name;
		
		// Starts empty, so after an SQLException formatSeriesData still gets a list and appends
		// the no-data row after the error row.
		List<Series> queryGetSeriesList  = new ArrayList<Series>();

		String dataError = "<retained-row><data>Unable to retrieve data.</data></retained-row>\n";
		try {
			queryGetSeriesList = query.queryGetSeriesList();
        } catch (SQLException e) {
        	out += dataError;
        }
		
		String noData = "<retained-row><data>There is no data for this range.</data></retained-row>\n";
    
		out += formatSeriesData(queryGetSeriesList, noData);

		out += "</retained-string>\n"; 
		
		return out;
	}

	protected String formatSeriesData(List<Series> queryGetSeriesList, String noData) {
		StringBuilder out = new StringBuilder();
		// Only the first series is written; each point becomes one row, its x value inserted as is
		// for sampletime and its y value XML-encoded as data.
		if (queryGetSeriesList.isEmpty()) {
			out.append(noData);		
		} else {
			Series series = queryGetSeriesList.get(0);
			List<DataPoint> dataPoints = series.getSeries();
			for (DataPoint point : dataPoints) {
				out.append("<retained-row>\n");
				out.append("<sampletime>");
				out.append(point.getDataX());
				out.append("</sampletime>\n");

				out.append("<data>");
				out.append(XmlEncoder.encode(point.getDataY()));
				out.append("</data>\n");
				
				out.append("</retained-row>\n");
			}
		}

		return out.toString();
	}
	/**
	 * Replaces the parameter loaded by preprocessParameter; the formatter choice, the units and
	 * the series name all follow it.
	 */
	protected void setParameter(ErdcParameter parameter) {
		this.parameter = parameter;
	}
	/**
	 * Carries the entity, instance and parameter names from getXmlInfo to the chart title and the
	 * string listing.
	 */
	private static class XmlInfo {
		
		private String entityName;
		private String instanceName;
		private String parameterName;

		public String getEntityName() {
			return entityName;
		}

		public void setEntityName(String entityName) {
			this.entityName = entityName;
		}

		public String getInstanceName() {
			return instanceName;
		}

		public void setInstanceName(String instanceName) {
			this.instanceName = instanceName;
		}

		public String getParameterName() {
			return parameterName;
		}

		public void setParameterName(String parameterName) {
			this.parameterName = parameterName;
		}



	}
}
