/*
 * Draws a status-trend bar chart for one instance: state transitions are loaded for the selected
 * dates, spread into time slices by StatusDataFormatter, and drawn as one coloured bar layer per
 * state, with state descriptions as y-axis labels. When there are no transitions the chart carries
 * only a message. The title joins the instance name and the entity's display name, each fetched
 * with its own loader.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.BarLayer;
import ChartDirector.Chart;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.DateSelector;
import com.meldaro.uptime.base.display.DateSelectorCreator;
import com.meldaro.uptime.base.display.chart.trends.StatusDataFormatter;
import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceNameMapLoader;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceBasicInfo;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceBasicInfoLoader;
import com.meldaro.uptime.base.util.Parameters;

import java.awt.Color;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ChartServiceTrends extends ChartServiceAbstract {

    @Override
	public ChartDataContainer process() {
		Long instanceId = getInstanceId();
		List<StatusTransition> transitions = getTransitions(instanceId);

		XYChart barChart = getEmptyBarChart();
		// Returning here keeps an empty list away from getStatusDataFormatter, which reads the
		// first and last transitions.
		if (transitions.isEmpty()) {
			barChart.addText(200,100,"No trend data available for this service","", 12, 0);
			chartGraphData.addChart(barChart);
			return chartGraphData;
		}
		
		populateBarChart(transitions,barChart);
		
		List<String> sortedStateLabels = getSortedLabelDescriptions();
		int numberOfLabels = sortedStateLabels.size();
		// Slot 0 stays null so the first description sits at y = 1; with 3 descriptions the array
		// is {null, d0, d1, d2}.
		String[] stateLabels = new String[numberOfLabels + 1];
		for (int i = 0; i < numberOfLabels; i++) {
			stateLabels[i+1] = sortedStateLabels.get(i);
		}
		
		barChart.yAxis().setLabels(stateLabels);
		
		barChart.setBackground(0xabcdefa);
		barChart.setTransparentColor(0xabcdefa);
		
		chartGraphData.addChart(barChart);
		return chartGraphData;
	}

	private List<StatusTransition> getTransitions(Long instanceId) {
		TrendChartTransitionsLoader transitionsLoader = new TrendChartTransitionsLoader();
		transitionsLoader.setInstanceId(instanceId);
		DateSelector selectedDates = getSelectedDates();
		List<StatusTransition> transitions = transitionsLoader.getTransitions(selectedDates);
		return transitions;
	}

	private DateSelector getSelectedDates() {
		Map<String, String> miscellaneous = getParameters().getMiscellaneous();
		if (!dateControlSpecified(miscellaneous)) {
			// Without a "relativedate" entry no DateSelector is built, and null is passed on to
			// the transitions loader.
			return null;
		}
		DateSelectorCreator creator = new DateSelectorCreator();
		creator.setParameters(new Parameters(miscellaneous));
		DateSelector selectedDates = creator.createDataSelector();
		return selectedDates;
	}

	private boolean dateControlSpecified(Map<String, String> miscellaneous) {
		return miscellaneous.get("relativedate") != null;
	}

	private void populateBarChart(List<StatusTransition> transitions, XYChart barChart) {
		// Labels every tenth slice: 100 / 10 = 10, so only indexes 0, 10, …, 90 get a date label
		// and the rest stay null; the formatter's time slices must therefore reach index 90.
		int numberOfSamples = 100;
		int numberOfSamplesToSkip = 1;
		int sizeOfLabel = 10;
		if (numberOfSamples > sizeOfLabel) {
			numberOfSamplesToSkip = numberOfSamples / sizeOfLabel;
		}
		StatusDataFormatter formatter = getStatusDataFormatter(transitions);
		Date[] dates = formatter.getTimeSlices();
		String xAxislabels[] = new String[numberOfSamples];
		for (int i = 0; i < numberOfSamples; i++) {
			if (i % numberOfSamplesToSkip == 0) {
				xAxislabels[i] = dateFormatter.dateToFormattedWrappedString(dates[i]);
			}
		}
		barChart.xAxis().setLabels(xAxislabels);
		// Each state's slice values become a separate bar layer with its own colour, added in the
		// order critical, warning, OK, unknown, maintenance.
		addDataLayerToChart(barChart, formatter.getCritData(), 0xb30e0e);
		addDataLayerToChart(barChart, formatter.getWarnData(), 0xd9d608);
		addDataLayerToChart(barChart, formatter.getOkData(), 0x66b009);
		addDataLayerToChart(barChart, formatter.getUnknownData(), 0xaaaaaa);
		addDataLayerToChart(barChart, formatter.getMaintData(), 0x2f3981);
	}

	private StatusDataFormatter getStatusDataFormatter(List<StatusTransition> transitions) {
		StatusDataFormatter formatter = new StatusDataFormatter();
		
		StatusTransition minTransition = transitions.get(0);
		// The first and last transitions set the date range, which spans all samples only when the
		// list is in time order.
		StatusTransition maxTransition = transitions.get(transitions.size()-1);
		
		formatter.setDateRange(minTransition.getDatetime(), maxTransition.getDatetime());
	
		for (StatusTransition transition : transitions) {
			formatter.addSample(transition.getToStateString(), transition.getDatetime());
		}
		// finish is called once, after every sample is added and before any data array is read.
		formatter.finish();
		return formatter;
	}

	private void addDataLayerToChart(XYChart barChart, double[] data,int colour) {
		BarLayer barLayer = barChart.addBarLayer(data,colour);
		barLayer.setBarGap(-1.7e-100);
		barLayer.setBorderColor(-16777216);
	}

	private XYChart getEmptyBarChart() {
		XYChart barChart = new XYChart(chartParameters.getChartXSize(), chartParameters.getChartYSize());
		barChart.setPlotArea(70, 40, chartParameters.getPlotXOffset(), chartParameters.getPlotYOffset() + 10);
		setTitle(barChart);
		barChart.xAxis().setLabelFormat(chartParameters.getLabelFormat());
		barChart.xAxis().setLabelStyle("", 8, Chart.CColor(Color.BLACK), 90);
		barChart.setBackground(0xabcdefa);
		barChart.setTransparentColor(0xabcdefa);
		return barChart;
	}

	private void setTitle(XYChart barChart) {
		String displayName = getDisplayName();
		String getInstanceName = getInstanceName();
		// The display name is fetched before useDisplayName is switched off; the title reads
		// "<instance> trend for <entity display name>".
		getParameters().setUseDisplayName(false);
		addTitle(barChart, getInstanceName + " trend for " + displayName);
	}

	private String getInstanceName() {
		ErdcInstanceNameMapLoader mapLoader = new ErdcInstanceNameMapLoader();
		// Loads the full id-to-name map on each call and returns null if this instance id is
		// absent.
		Map<Long,String> nameMap = mapLoader.execute();
		return nameMap.get(getInstanceId());
	}

	private String getDisplayName() {
		ErdcInstanceBasicInfoLoader basicInfoLoader = new ErdcInstanceBasicInfoLoader();
		basicInfoLoader.setInstanceId(getInstanceId());
		ErdcInstanceBasicInfo basicInfo = basicInfoLoader.execute();
		return basicInfo.getEntityDisplayName();
	}

}
