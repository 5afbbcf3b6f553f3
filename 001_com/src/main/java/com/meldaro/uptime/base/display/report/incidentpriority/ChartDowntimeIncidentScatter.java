/*
 * Builds a scatter chart that plots each entity's incident count against its downtime in minutes,
 * and an XML summary table of the same figures. createEntries runs a fresh IncidentAccumulator and
 * DowntimeAccumulator over each entity's durations and reads one value from each. getChart drops
 * entries where both values are zero, then draws the rest in a square plot split into quadrants.
 * getXML sorts every entry, zero ones included, with a comparator set by sortByField, and appends
 * the table to the base XML. Labels are switched on by an option that getURL writes from
 * includeLabels; drawing reads the option back from the "includeLabels" miscellaneous parameter.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import ChartDirector.Axis;
import ChartDirector.Chart;
import ChartDirector.ScatterLayer;
import ChartDirector.XYChart;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class ChartDowntimeIncidentScatter extends MultipleEntitiesChart {
	/**
	 * Only affects the URL built by getURL; drawing decides on labels from the request parameters
	 * instead.
	 */
	private boolean includeLabels;
	/**
	 * Handed to the comparator in getXML to choose the table's row order.
	 */
	private ScatterChartEntryComparator.SortByField sortByField;

	@Override
	protected XYChart getChart() {
		Collection<ScatterChartEntry> entries = createEntries();
		return createChartFrom(entries);
	}

	private Collection<ScatterChartEntry> createEntries() {
		Collection<ScatterChartEntry> entries = new ArrayList<ScatterChartEntry>();
		Collection<EntitySimpleDurations> allStateDurations = getAllStateDurations();
		for (EntitySimpleDurations stateDurationCollection : allStateDurations) {
			// Incidents and downtime get separate breakdown collections, so each sum is read back
			// on its own from getValuesFromBreakdowns.
			BreakdownPeriodCollection iBreakdowns = getSingleWholeRangeBreakdown();
			BreakdownPeriodCollection dBreakdowns = getSingleWholeRangeBreakdown();
			IncidentAccumulator iAccumulator = new IncidentAccumulator();
			iAccumulator.setBreakdownPeriods(iBreakdowns);
			DowntimeAccumulator dAccumulator = new DowntimeAccumulator();
			dAccumulator.setBreakdownPeriods(dBreakdowns);

			String displayName = stateDurationCollection.getDisplayName();
			iAccumulator.accumulate(stateDurationCollection.getDurations());
			dAccumulator.accumulate(stateDurationCollection.getDurations());

			// intValue truncates, so an average of 12.7 minutes is stored as 12.
			int incidentCount = getValuesFromBreakdowns(iBreakdowns).intValue();
			int downtime = getValuesFromBreakdowns(dBreakdowns).intValue();

			ScatterChartEntry entry = new ScatterChartEntry(displayName, incidentCount, downtime);
			entries.add(entry);
		}
		return entries;
	}

	@SuppressWarnings("boxing")
	private XYChart createChartFrom(Collection<ScatterChartEntry> entries) {
		// The arrays below are sized to the filtered list, so entities with no incidents and no
		// downtime leave no empty slot.
		List<ScatterChartEntry> result = getValidChartEntries(entries);
		int entriesCount = result.size();
		String[] labels = new String[entriesCount];
		double[] incidentData = new double[entriesCount];
		double[] downtimeData = new double[entriesCount];

		int i = 0;
		for (ScatterChartEntry scatterChartEntry : result) {
			labels[i] = scatterChartEntry.label;
			incidentData[i] = scatterChartEntry.incidentCount.doubleValue();
			downtimeData[i] = scatterChartEntry.downtimeAmount.doubleValue();
			i++;
		}
		return createScatterChart(labels, incidentData, downtimeData);
	}

	private List<ScatterChartEntry> getValidChartEntries(Collection<ScatterChartEntry> entries) {
		List<ScatterChartEntry> result = new ArrayList<ScatterChartEntry>();
		for (ScatterChartEntry entry : entries) {
			if (isValidChartEntry(entry)) {
				result.add(entry);
			}
		}
		return result;
	}

	private boolean isValidChartEntry(ScatterChartEntry scatterChartEntry) {
		// An entry is dropped only when both values are zero; (0 incidents, 5 min) or (3
		// incidents, 0 min) still gets a point.
		if (scatterChartEntry.downtimeAmount.intValue() == 0 && scatterChartEntry.incidentCount.intValue() == 0) {
			return false;
		}
		return true;
	}

	private XYChart createScatterChart(String[] labels, double[] incidentData, double[] downtimeData) {
		// With the adjustment, plotX = 128 and plotWidth = plotHeight = 527, so the plot ends at x
		// = 655 and y = 552 on the 670 x 670 canvas.
		int plotXOffsetAdjustment = 58; // makes the chart a bit narrower
		int plotX = 70 + plotXOffsetAdjustment;
		int plotY = 25;
		int plotWidth = 585 - plotXOffsetAdjustment;
		int plotHeight = plotWidth; // square plot area

		// start a new chart
		XYChart scatterChart = new XYChart(670, 670);
		scatterChart.setPlotArea(plotX, plotY, plotWidth, plotHeight);

		// configure axis
		scatterChart.addTitle("Incident Priority Quadrant"); // Title

		Axis yAxis = scatterChart.yAxis();
		yAxis.setTitle("Downtime (min)");
		startAxisAtZero(yAxis);

		Axis xAxis = scatterChart.xAxis();
		xAxis.setTitle("Number of Incidents");
		// Incident counts are whole numbers, so a minimum tick step of 1 keeps fractional ticks
		// off the x axis.
		xAxis.setMinTickInc(1);
		startAxisAtZero(xAxis);

		// After filtering, both arrays are empty together; the message sits near the plot centre
		// at (203, 263), and no quadrant lines or layer are drawn.
		if (noIncidentsFound(incidentData, downtimeData)) {
			scatterChart.addText(
				(plotWidth / 2 - 60),
				plotHeight / 2,
				"No data available for this time period",
				"",
				12,
				0
				);
			return scatterChart;
		}

		// The quadrant lines sit at the plot's pixel centre, not at a data value: the vertical
		// line is at x = 527 / 2 + 128 = 391 and the horizontal line at y = 263 + 25 = 288. They
		// therefore split whatever range auto-scaling picks.
		scatterChart.addLine(
			plotWidth / (2) + plotX,
			plotY,
			plotWidth / (2) + plotX,
			plotHeight + plotY,
			Chart.CColor(Color.BLACK),
			2
			);
		scatterChart.addLine(
			plotX,
			plotHeight / (2) + plotY,
			plotWidth + plotX,
			plotHeight / (2) + plotY,
			Chart.CColor(Color.BLACK),
			2
			);

		// add a scatter layer, using 8 pixel blue symbols
		ScatterLayer layer = scatterChart.addScatterLayer(
			incidentData,
			downtimeData,
			"",
			1,
			8,
			Chart.CColor(Color.BLUE)
			);

		setLabels(layer, labels);

		return scatterChart;
	}

	private void setLabels(ScatterLayer layer, String[] labels) {
		if (doesChartIncludeLabels()) {
			// labels was filled in the same loop as the data arrays, so label i matches point i;
			// {field0} refers to this first extra field.
			layer.addExtraField(labels);
			layer.setDataLabelFormat("{field0}");
		}
	}

	private boolean doesChartIncludeLabels() {
		Map<String, String> miscellaneous = getParameters().getMiscellaneous();
		// Only the presence of the key matters; its value is ignored.
		return miscellaneous.containsKey("includeLabels");
	}

	private boolean noIncidentsFound(double[] incidentData, double[] downtimeData) {
		return incidentData.length == 0 && downtimeData.length == 0;
	}

	private void startAxisAtZero(Axis axis) {
		// The first two arguments add 20% margin at the top and bottom; a zero affinity of 1 makes
		// the auto-scaled axis start at zero.
		axis.setAutoScale(0.2, 0.2, 1);
	}

	@Override
	public String getXML() throws InterruptedException {
		DowntimeIncidentScatterTableXml xml = new DowntimeIncidentScatterTableXml();
		ScatterChartEntryComparator comparator = new ScatterChartEntryComparator();
		comparator.setSortBy(sortByField);
		// A TreeSet keeps only one of any entries that the comparator ranks as equal.
		TreeSet<ScatterChartEntry> orderedSet = new TreeSet<ScatterChartEntry>(comparator);
		orderedSet.addAll(createEntries());
		String tableXml = xml.createFrom(orderedSet);
		// The table is appended after the base class's XML, not nested inside it.
		return super.getXML().concat(tableXml);
	}

	@Override
	public String getURL() {
		String chartUrl = super.getURL();
		chartUrl = chartUrl + getLabelsOption();
		return chartUrl;
	}

	private String getLabelsOption() {
		if (includeLabels) {
			// The ampersand is written escaped, as "&amp;", and the option is appended to the base
			// URL.
			return "&amp;includeLabels";
		}
		return "";
	}

	public void setIncludeLabels(boolean includeLabels) {
		this.includeLabels = includeLabels;
	}

	public void setSortByField(ScatterChartEntryComparator.SortByField sortByField) {
		this.sortByField = sortByField;
	}
}
