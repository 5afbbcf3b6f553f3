/*
 * Builds the service monitor metrics report. process() creates the container, reads three report
 * options into fields and sorts every retained parameter of every selected instance into ranged,
 * string or other lists by data type. Each list is then turned into chart entities, which are
 * collected in reportEntities. getXML() later wraps a header and the XML of each collected entity
 * in a report element, so process() has to run before getXML() for the report body to contain any
 * charts.
 */
package com.meldaro.uptime.base.display.report.servicemetrics;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.RetainedParameterPair;
import com.meldaro.uptime.base.display.ServiceMetricsHelper;
import com.meldaro.uptime.base.display.chart.ChartMultipleServiceMetrics;
import com.meldaro.uptime.base.display.chart.ChartServiceMetrics;
import com.meldaro.uptime.base.display.chart.ServiceMetricsChart;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportEntity;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.RetainedDataHostFilter;
import com.meldaro.uptime.base.display.report.ranged.RangedObjectChartBuilder;
import com.meldaro.uptime.base.display.report.ranged.RangedObjectCoreVariable;
import com.meldaro.uptime.base.display.retained.SingleRetainedParameterPair;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;

import java.util.ArrayList;
import java.util.List;

public class ReportServiceMetrics extends ReportGenerator {


	/**
	 * Looks up retained parameters and instances by id while process() sorts them.
	 */
	private ServiceMetricsHelper helper = new ServiceMetricsHelper();

	/**
	 * Charts in the order they were built; getXML emits them in this order. The list is only ever
	 * appended to, so every call to process() adds its charts after any already here.
	 */
	private List<ReportEntity> reportEntities = new ArrayList<ReportEntity>();
	/**
	 * Passed as the area-chart flag to every chart built below; set from the "stackedarea" option.
	 */
	private boolean stackedArea = false;
	private boolean allNonRangedOnOneChart = false;
	private boolean allRangedOnOneChart = false;

	@Override
	public ReportDataContainer process() {
		ReportDataContainer data = null;
		data = new ReportDataContainer();
		// Only this generator is added to the container. The charts built below stay in
		// reportEntities and reach the output through getXML.
		data.addReportEntity(this);
		configureContainer(data);

		// The flags must be set before the add methods below run, because those methods read them.
		stackedArea = hasOption("stackedarea");
		allNonRangedOnOneChart = hasOption("allnonrangedononechart");
		allRangedOnOneChart = hasOption("allrangedononechart");

		List<RetainedParameterPair> retainedParameterList = this.getParameters().getRetainedParameterList();

		List<RangedObjectCoreVariable> rangedVars = new ArrayList<RangedObjectCoreVariable>();
		List<RangedObjectCoreVariable> stringVars = new ArrayList<RangedObjectCoreVariable>();
		List<RangedObjectCoreVariable> otherVars = new ArrayList<RangedObjectCoreVariable>();


		// Each pair holds one instance id and the retained parameter ids chosen for that instance.
		for (RetainedParameterPair pair : retainedParameterList) {
			Long instanceId = pair.getInstanceId();
			List<Long> retainedParameterIds = pair.getRetainedParameterIds();

			for (Long id : retainedParameterIds) {

				ErdcRetainedParameter param = helper.getRetainedParameter(id);
				// The instance is looked up again for every parameter id, but it is the same
				// instance each time within a pair.
				ErdcInstance instance = helper.getInstance(instanceId);

				RangedObjectCoreVariable var = RangedObjectCoreVariable.from(instance, param);


				// RANGED and STRING each get their own list; every other data type falls into
				// otherVars.
				switch(param.getParameter().getDataType()) {
				case RANGED:
					rangedVars.add(var);
					break;
				case STRING:
					stringVars.add(var);
					break;
				default:
					otherVars.add(var);
					break;
				}

			}

		}

		// This call order fixes the chart order in the output: ranged charts first, then string
		// charts, then the rest.
		addRangedCharts(rangedVars);
		addStringCharts(stringVars);
		addOtherCharts(otherVars);

		return data;

	}


	private void addRangedCharts(List<RangedObjectCoreVariable> rangedVars) {

		// With the option set, all ranged variables share one chart. That chart is requested even
		// when the list is empty, whereas addMultiAxisChart skips an empty list.
		if(allRangedOnOneChart) {
			addRangedChart(rangedVars);

		} else {
			for(RangedObjectCoreVariable var : rangedVars) {
				addRangedChart(var);
			}
		}


	}


	/**
	 * Builds one static chart that covers several ranged variables, using the report's own
	 * parameters.
	 */
	private void addRangedChart(List<RangedObjectCoreVariable> rangedVars) {
		RangedObjectChartBuilder builder = new RangedObjectChartBuilder();
		builder.setAreaChart(stackedArea);
		addEntity(builder.getStaticChart("Custom", this.getParameters(), rangedVars));
	}


	/**
	 * Builds one static chart for a single ranged variable.
	 */
	private void addRangedChart(RangedObjectCoreVariable var) {
		RangedObjectChartBuilder builder = new RangedObjectChartBuilder();
		builder.setAreaChart(stackedArea);
		addEntity(builder.getStaticChart("Custom", this.getParameters(), var));
	}

	private void addStringCharts(List<RangedObjectCoreVariable> stringVars) {
		for (RangedObjectCoreVariable var : stringVars) {
			// String parameters always get one chart each, whatever allNonRangedOnOneChart says.
			addServiceMetricChart(var.getInstance().getId(), var.getParameter().getId(), ErdcDataType.STRING);
		}
	}

	private void addOtherCharts(List<RangedObjectCoreVariable> otherVars) {
		// Example: three numeric parameters give one multi-axis chart when the option is set,
		// otherwise three single charts.
		if(allNonRangedOnOneChart) {
			List<SingleRetainedParameterPair> singles = new ArrayList<SingleRetainedParameterPair>();
			for (RangedObjectCoreVariable var : otherVars) {
				singles.add(var.getSingleRetainedParameterPair());
			}

			addMultiAxisChart(singles);

		} else {
			for (RangedObjectCoreVariable var : otherVars) {
				ErdcRetainedParameter parameter = var.getParameter();
				addServiceMetricChart(var.getInstanceId(), parameter.getId(), parameter.getParameter().getDataType());
			}

		}
	}



	private void addMultiAxisChart(List<SingleRetainedParameterPair> singles) {

		// An empty list adds no chart at all.
		if(singles.isEmpty()) {
			return;
		}

		// Each chart gets its own DisplayParameters built from the report's parameters, so the
		// per-chart settings are not set on the report's object.
		DisplayParameters chartParams = new DisplayParameters(this.getParameters());

		ChartMultipleServiceMetrics chart = new ChartMultipleServiceMetrics();
		chart.setParamsToGraph(singles);
		chart.setAreaChart(stackedArea);
		chart.setParameters(chartParams);
		addEntity(chart);
	}


	private void addServiceMetricChart(Long instanceId, Long retainedParameterId, ErdcDataType dataType) {

		// The ids and data type set here select the single series this chart draws.
		DisplayParameters chartParams = new DisplayParameters(this.getParameters());
		chartParams.setRetainedParameterId(retainedParameterId);
		chartParams.setRetainedParameterType(dataType);
		chartParams.setRetainedParameterInstanceId(instanceId);

		ServiceMetricsChart chart = new ChartServiceMetrics();
		chart.setAreaChart(stackedArea);
		chart.setParameters(chartParams);
		addEntity(chart);
	}

	private boolean hasOption(String opt) {
		if (this.getReportOptions().contains(opt)) {
			return true;
		}
		return false;
	}


	@Override
	public String getURL() {
		// This report supplies no URL.
		return null;
	}

	private void addEntity(ReportEntity e) {
		reportEntities.add(e);
	}


	@Override
	public String getXML() throws InterruptedException {

		StringBuffer out = new StringBuffer();
		out.append("<report>\n");
		// start Header
		out.append("  <header>\n");
		out.append("    <title>" + this.getTitle() + "</title>\n");
		// Start and end are written as the values returned by getTime() on the report's start and
		// end.
		out.append("    <datestart>" + this.getStart().getTime() + "</datestart>\n");
		out.append("    <dateend>" + this.getEnd().getTime() + "</dateend>\n");

		out.append("  </header>");

		for (ReportEntity entity : reportEntities) {

			// Null entities are skipped, so a chart that failed to build does not break the XML.
			if (entity != null) {
				out.append("\n" + entity.getXML());
			}
		}

		// close the report
		out.append("\n</report>");

		return out.toString();
	}


	@Override
	public String getTitle() {
		return "Service Monitor Metrics Report";
	}



	@Override
	public void configureContainer(ReportDataContainer container) {
		// The stylesheets that turn this XML into FO and HTML output.
		container.setFoXSLT("serviceMetrics-fo.xslt");
		container.setHtmlXSLT("serviceMetrics-html.xslt");
		container.setReportName(getTitle());
	}


	@Override
	public HostFilter getHostFilter() {
		// Chooses the filter that decides which hosts this report offers.
		return new RetainedDataHostFilter();
	}



}
