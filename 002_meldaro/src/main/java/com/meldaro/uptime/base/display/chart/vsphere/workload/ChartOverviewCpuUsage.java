package com.meldaro.uptime.base.display.chart.vsphere.workload;

import ChartDirector.BaseChart;
import ChartDirector.Chart;
import ChartDirector.Layer;
import ChartDirector.LegendBox;
import ChartDirector.MultiChart;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.ChartDataContainer;
import com.meldaro.uptime.base.display.chart.ChartGenerator;
import com.meldaro.uptime.base.display.chart.ChartParameters.ChartType;
import com.meldaro.uptime.base.display.report.vsphere.VmwareObjectByEntityIdSlimLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.VmwarePerformanceChildConfiguration;
import com.meldaro.uptime.erdc.VmwarePerformanceSamplesChildLoader;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregateTable;
import com.meldaro.uptime.vmware.performance.loader.RangeSelector;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Generates chart data for the vSphere report cpu usage overview
 *
 */
public class ChartOverviewCpuUsage extends ChartGenerator{
	
	private static final int CHART_WIDTH = 670;
	private static final int CHART_HEIGHT = 345;
	private static final int FONT_SIZE = 7;

	private static final int CAPACITY_LINE_COLOR = Chart.CColor(Color.blue);
	private static final int PREVIOUS_LINE_COLOR = 0x558A0808;
	private static final int CURRENT_AREA_COLOR = 0xFF0000;


	/**
	 * Each specification names its series columns, its grid cell and a factor applied to every y
	 * value before plotting. For example, 2500 scaled by .001 plots as 2.5.
	 */
	private static final ChartSpecification[] CHART_SPECIFICATIONS = {
			new ChartSpecification("CPU Usage (GHz)",
					new ChartColumns("cpu_usage", "cpu_total", "cpu_usage"),
					new MultiChartParameters(0, 0),
					new FactorScaler(.001)),
			new ChartSpecification("Memory Usage (GB)",
					new ChartColumns("memory_usage", "memory_total", "memory_usage"),
					new MultiChartParameters(0, 1),
					new FactorScaler(.000001)),
			new ChartSpecification("Disk I/O (MBps)",
					new ChartColumns("disk_usage", null, "disk_usage"),
					new MultiChartParameters(1, 0),
					new FactorScaler(.001)),
			new ChartSpecification("Network I/O (Mbps)",
					new ChartColumns("network_usage", null, "network_usage"),
					new MultiChartParameters(1, 1),
					new FactorScaler(.001))
	};

	@Override
	public ChartDataContainer process() {

		// get the current entity subtype
		setCurrentSubType(loadCurrentEntitySubType());
		
		// initialize a ChartDataContainer
		final ChartDataContainer chartData = new ChartDataContainer();

		// load the series for the current and previous time periods
		final SeriesMaps seriesMaps = getSeriesMaps();
		
		// The empty and minimal checks and the x-axis range for all four charts come only from the
		// cpu_usage series dates. The other metrics reuse these dates.
		final SeriesDatesInfo currentDatesInfo = getSeriesDatesInfo(seriesMaps.getCurrent().get("cpu_usage"));
		final SeriesDatesInfo previousDatesInfo = getSeriesDatesInfo(seriesMaps.getPrevious().get("cpu_usage"));
		
		// create a MultiChart
		final MultiChartParameters multiChartParameters = new MultiChartParameters(0, 0);
		// Only the full chart width and height are used from these parameters. The grid position
		// passed here plays no part.
		final MultiChart container = new MultiChart(multiChartParameters.getChartWidth(), multiChartParameters.getChartHeight());

		final ChartBuilder chartBuilder = new ChartBuilder(seriesMaps.getCurrent(), seriesMaps.getPrevious(), currentDatesInfo, previousDatesInfo);

		// Each specification is built into its own overlaid chart and placed at its grid offset in
		// the container.
		for (final ChartSpecification chartSpec : CHART_SPECIFICATIONS) {
			final BaseChart chart = chartBuilder.build(chartSpec);
			// add our chart to the container
			container.addChart(
					chartSpec.getChartParameters().getSubchartPosX(),
					chartSpec.getChartParameters().getSubchartPosY(),
					chart);
		}
		
		// add our container to the ChartDataContainer and return it
		chartData.addChart(container);
		return chartData;
	}


	@Override
	protected void addTitle(final BaseChart chart, final String graphTitle) {
		// Titles are drawn in the default font at size 10.
		chart.addTitle(graphTitle, "", 10);
	}

	private SeriesMaps getSeriesMaps() {
		final SeriesMapsLoader loader = new SeriesMapsLoader(
				Arrays.asList("cpu_usage", "cpu_total", "memory_usage", "memory_total", "disk_usage", "network_usage"),
				Arrays.asList("cpu_usage", "memory_usage", "disk_usage", "network_usage")
		);
		return loader.load();
	}

	private List<MultiChartSeries> createCurrentSeries(final Map<String, Series> seriesMap, final String seriesName, final String totalSeriesName,
			final YValueScaler scaler, final SeriesDatesInfo datesInfo) {
		final List<MultiChartSeries> seriesList = new ArrayList<MultiChartSeries>();
		final Series areaSeries = seriesMap.get(seriesName);

		final SeriesParameters areaParameters = new SeriesParameters("Current", ChartType.AREA, scaler, CURRENT_AREA_COLOR);

		final MultiChartSeries areaMultiChartSeries = new MultiChartSeries(areaSeries, areaParameters, datesInfo);
		seriesList.add(areaMultiChartSeries);

		// The capacity line is added only when a total column is named and its series has data.
		// Disk and network pass null, so they never get one.
		if (totalSeriesName != null && !totalSeriesName.isEmpty()) {
			final Series lineSeries = seriesMap.get(totalSeriesName);
			if (lineSeries != null && !lineSeries.isEmpty()) {
				final SeriesParameters lineParameters = new SeriesParameters("Capacity", ChartType.LINE, scaler, CAPACITY_LINE_COLOR);
				final MultiChartSeries lineMultiChartSeries = new MultiChartSeries(lineSeries, lineParameters, datesInfo);
				seriesList.add(lineMultiChartSeries);
			}
		}

		return seriesList;
	}

	private List<MultiChartSeries> createPreviousSeries(final Map<String, Series> seriesMap, final String seriesName, final YValueScaler scaler,
			final SeriesDatesInfo datesInfo) {
		final Series lineSeries = seriesMap.get(seriesName);

		final SeriesParameters lineParameters = new SeriesParameters("Previous", ChartType.LINE, scaler, PREVIOUS_LINE_COLOR);
		final MultiChartSeries lineMultiChartSeries = new MultiChartSeries(lineSeries, lineParameters, datesInfo);

		final List<MultiChartSeries> seriesList = new ArrayList<MultiChartSeries>();
		seriesList.add(lineMultiChartSeries);

		return seriesList;
	}

	private SeriesDatesInfo getSeriesDatesInfo(final Series series) {
		return new SeriesDatesInfo(series);
	}

	private Long getVmwareObjectId(final Long entityId) {
		final VmwareObjectByEntityIdSlimLoader loader = new VmwareObjectByEntityIdSlimLoader();
		loader.setEntityId(entityId);
		final VmwareObject vmwareObject = loader.execute();
		// A VmwareObject lookup runs each time a samples loader is built. That happens once for
		// the current period and once for the previous period.
		return vmwareObject.getVmwareObjectId();
	}

	/**
	 * Builds a BaseChart to display in a MultiChart
	 * @param title the title of the chart
	 * @param currentSeries a list of Series to chart for the current time period
	 * @param previousSeries a list of Series for the previous time period
	 * @param multiChartParameters the size and position of the chart
	 * @return a BaseChart
	 */
	private BaseChart createChart(final String title, final List<MultiChartSeries> currentSeries, final List<MultiChartSeries> previousSeries,
			final MultiChartParameters multiChartParameters) {
		//		<<<-------------- Current SubChart Data -------------->>>
		final XYChart currentChart = createCurrentChart(title, multiChartParameters);

		// These checks run in a fixed order: no dates, then one date, then a missing or empty
		// metric series. Each early return produces a chart with only a message and no previous
		// overlay.
		final SeriesDatesInfo currentDatesInfo = currentSeries.get(0).getDatesInfo();

		// Scenario 1: no data exists for the current selected time period
		if(currentDatesInfo.isEmpty()){
			currentChart.addText(multiChartParameters.getSubplotPosX() + 25, multiChartParameters.getSubplotPosY() + 25, 
					"No data available for this time period", "", 10, 0);
			return createMultiChart(currentChart, null, multiChartParameters);
		}

		// Scenario 2: only one data point in the current selected time period
		if(currentDatesInfo.isMinimal()){
			currentChart.addText(multiChartParameters.getSubplotPosX() + 20, multiChartParameters.getSubplotPosY() + 25, 
					"Minimal data available for this time period", "", 10, 0);
			return createMultiChart(currentChart, null, multiChartParameters);
		}

		// Scenario 3: no data exists for the current metric selected
		final Series series = currentSeries.get(0).getSeries();
		if(series == null || series.isEmpty()){
			currentChart.addText(multiChartParameters.getSubplotPosX() + 25, multiChartParameters.getSubplotPosY() + 25, 
					"No data available for this metric", "", 10, 0);
			return createMultiChart(currentChart, null, multiChartParameters);
		}

		//		<<<-------------- Previous SubChart Data -------------->>>
		final List<MultiChartSeries> allSeries = new ArrayList<MultiChartSeries>(currentSeries);
		// Previous series are added to allSeries only when their dates are chartable. This keeps
		// an empty or single-point previous period out of the shared y range and out of the
		// legend.
		final SeriesDatesInfo previousDatesInfo = previousSeries.get(0).getDatesInfo();

		if(previousDatesInfo.isChartable()){
			allSeries.addAll(previousSeries);
		}

		// One y range covers both current and previous series. The previous chart is drawn
		// transparently over the same plot area, so both must use the same scale for the lines to
		// be comparable.
		final AxisScale<Double> commonYAxisScale = getCommonYAxisScale(allSeries, false);

		final AxisScale<Date> currentXAxisScale = currentDatesInfo.getAxisScale();

		// add the data to the current chart and set the current date range on the x-axis
		setChartData(currentChart, currentSeries, commonYAxisScale, currentXAxisScale);

		// the previous chart is initially empty
		final XYChart previousChart = createPreviousChart(multiChartParameters);

		// if we have enough data to chart
		if(previousDatesInfo.isChartable()){
			// create an appropriate AxisScale for the x-axis
			final AxisScale<Date> previousXAxisScale = getPreviousXAxisScale(currentDatesInfo, previousDatesInfo);
			// add the previous data to the chart, and set previous date range on the x-axis
			setChartData(previousChart, previousSeries, commonYAxisScale, previousXAxisScale);
		}

		setChartLegend(currentChart, allSeries, multiChartParameters);

		final MultiChart multiChart = createMultiChart(currentChart, previousChart, multiChartParameters);
		return multiChart;
	}

	/**
	 * Creates a legend for the chart with key names and colors corresponding to the Series passed in
	 * @param chart the XYChart containing a single chart
	 * @param series the series list used to create chart legend
	 * @param multiChartParameters additional parameters required to determine the size of the chart
	 */
	private void setChartLegend(final XYChart chart, final List<MultiChartSeries> series, final MultiChartParameters multiChartParameters) {
		final LegendBox legend = chart.addLegend(0, 0, false, "", FONT_SIZE);

		for (final MultiChartSeries multiChartSeries : series) {
			final SeriesParameters seriesParameters = multiChartSeries.getSeriesParameters();
			legend.addKey(seriesParameters.getSeriesName(), seriesParameters.getColor(), 
					seriesParameters.getChartType() == ChartType.LINE ? 2 : 0);
		}

		legend.setBackground(Chart.Transparent);
		chart.layoutLegend(); // These statements must be placed AFTER all the legend keys have been set, otherwise the
		int legendWidth = legend.getWidth();      // legend will only show the keys that have been set up to that point

		// The legend is centred across the subchart. For example, a 335 pixel cell and a 100 pixel
		// legend give x = 167 - 50 = 117.
		legend.setPos(multiChartParameters.getSubchartWidth()/2 -  legendWidth/2, 10);
	}

	/**
	 * The current chart holds the title, the visible axes and the current data. The x labels are
	 * rotated 90 degrees.
	 */
	private XYChart createCurrentChart(final String title, final MultiChartParameters multiChartParameters) {
		final XYChart chart = new XYChart(multiChartParameters.getSubchartWidth(), multiChartParameters.getSubchartHeight());
		chart.setPlotArea(
				multiChartParameters.getSubplotPosX(), multiChartParameters.getSubplotPosY(),
				multiChartParameters.getSubplotWidth(), multiChartParameters.getSubplotHeight());

		chart.xAxis().setLabelFormat(chartParameters.getLabelFormat());
		chart.xAxis().setLabelStyle("", FONT_SIZE, Chart.CColor(Color.BLACK), 90);
		chart.yAxis().setLabelStyle("", FONT_SIZE, Chart.CColor(Color.BLACK), 0);

		addTitle(chart, title);
		return chart;
	}

	private XYChart createPreviousChart(final MultiChartParameters multiChartParameters) {
		// The previous chart is fully transparent, including its background, plot area and axis
		// labels. Only its data layers show when it is laid over the current chart.
		final XYChart chart = new XYChart(multiChartParameters.getSubchartWidth(), multiChartParameters.getSubchartHeight(), Chart.Transparent);
		chart.setPlotArea(multiChartParameters.getSubplotPosX(), multiChartParameters.getSubplotPosY(),
				multiChartParameters.getSubplotWidth(), multiChartParameters.getSubplotHeight(),
				Chart.Transparent, Chart.Transparent, Chart.Transparent, Chart.Transparent, Chart.Transparent);
		// Clipping keeps previous data that falls outside the plot area from being drawn over the
		// current chart's margins.
		chart.setClipping();
		chart.xAxis().setLabelStyle("", FONT_SIZE, Chart.Transparent, 90);
		chart.yAxis().setLabelStyle("", FONT_SIZE, Chart.Transparent, 0);

		return chart;
	}

	private BaseChart setChartData(final XYChart chart, final List<MultiChartSeries> seriesList, final AxisScale<Double> yAxisScale, final AxisScale<Date> xAxisScale) {
		for (final MultiChartSeries series : seriesList) {
			final Layer layer = getLayer(chart, series);
			setLayerData(layer, series);
		}

		chart.yAxis().setLinearScale(yAxisScale.getLowerBound().doubleValue(), yAxisScale.getUpperBound().doubleValue()); // set Y-Axis range

		chart.xAxis().setDateScale(xAxisScale.getLowerBound(), xAxisScale.getUpperBound()); // set X-Axis range

		return chart;
	}

	private Layer getLayer(final XYChart chart, final MultiChartSeries series) {
		// Line layers are drawn 1 pixel wide. Area layers get width 0, so no border line is drawn
		// around the filled area.
		if (series.getSeriesParameters().getChartType() == ChartType.LINE) {
			final Layer layer = chart.addLineLayer2();
			layer.setLineWidth(1);
			return layer;
		}

		final Layer layer = chart.addAreaLayer2();
		layer.setLineWidth(0);
		return layer;
	}

	/**
	 * This returns null when the previous dates cannot be charted.
	 */
	private AxisScale<Date> getPreviousXAxisScale(final SeriesDatesInfo currentDatesInfo, final SeriesDatesInfo previousDatesInfo) {
		final AxisScale<Date> currentXAxisScale = currentDatesInfo.getAxisScale();
		AxisScale<Date> previousXAxisScale = previousDatesInfo.getAxisScale();

		if(!previousDatesInfo.isChartable()){
			return null;
		}

		final Date prevEndDate = previousXAxisScale.getUpperBound();
		// The previous x-axis spans the same length of time as the current x-axis and ends at the
		// last previous sample. Both overlaid plots therefore cover the same width of time. For
		// example, if the current axis runs 10:00 to 12:00 and the last previous sample is 09:55,
		// the previous axis runs 07:55 to 09:55.
		final long diff = currentXAxisScale.getUpperBound().getTime() - currentXAxisScale.getLowerBound().getTime();
		final Date prevStartDate = new Date(prevEndDate.getTime() - diff);

		previousXAxisScale = new AxisScale<Date>(prevStartDate, prevEndDate);

		return previousXAxisScale;
	}

	/**
	 * Overlays the previous chart, if any, on the current chart in one MultiChart
	 */
	private MultiChart createMultiChart(final XYChart currentChart, final XYChart previousChart, final MultiChartParameters multiChartParameters) {
		final MultiChart multiChart = new MultiChart(multiChartParameters.getSubchartWidth(), multiChartParameters.getSubchartHeight());

		multiChart.addChart(0, 0, currentChart);
		if (previousChart != null) {
			// The previous chart is added after the current one at the same origin, so it is drawn
			// on top of it.
			multiChart.addChart(0, 0, previousChart);
		}

		// The current chart is the main chart, so it supplies the layout the overlay is positioned
		// against.
		multiChart.setMainChart(currentChart);

		return multiChart;
	}

	private void setLayerData(final Layer layer, final MultiChartSeries series) {
		final double[] values = getValuesFromSeries(series);
		final List<Date> dates = series.getDatesInfo().getDates();

		layer.addDataSet(values, series.getSeriesParameters().getColor());
		// The x values come from the shared dates info, not from this series' own points. The
		// values are matched to those dates by index.
		layer.setXData(dates.toArray(new Date[dates.size()]));
	}

	private List<Date> getDates(final Series series) {
		final List<DataPoint> pointList = series.getSeries();
		final List<Date> dates = new ArrayList<Date>();
		for (final DataPoint dp : pointList) {
			dates.add(getDate(dp.getDataX()));
		}
		return dates;
	}

	private AxisScale<Date> getXAxisScale(final List<Date> dates) {
		// This requires at least one date. It is only reached through SeriesDatesInfo when the
		// dates are chartable, which means two or more dates.
		return new AxisScale<Date>(dates.get(0), dates.get(dates.size() - 1));
	}

	private AxisScale<Double> getCommonYAxisScale(final List<MultiChartSeries> series, final boolean forceLowerBoundToZero) {
		double max = getMaximumYValue(series);
		double min = getMinimumYValue(series);

		// If there is a large difference between the maximum and minimum values, or if the lower bound is requested to be zero,
		// then set the lower bound of the Y axis to zero.
		if (isDifferenceBetweenMaxAndMinLargeEnoughToStartYAxisAtZero(max, min) || forceLowerBoundToZero) {
			min = 0;
		}

		return new AxisScale<Double>(min, max);
	}

	/**
	 * Compares the magnitude of the maximum and minimum values, and return true if the difference between the maximum and minimum
	 * values is large enough that the lower bound of the y-axis should be set to zero.
	 *
	 * @param max : maximum of y values in current chart
	 * @param min : minimum of y values in current chart
	 * @return whether or not to set the min of the current chart to 0
	 */
	private boolean isDifferenceBetweenMaxAndMinLargeEnoughToStartYAxisAtZero(final double max, final double min) {
		// The y-axis starts at zero whenever the smallest value is at most 80% of the largest.
		// With max 10 and min 7, 8 >= 7, so the axis starts at zero. With min 9 the axis starts at
		// 9, so small changes near the top stay visible.
		return max * .8 >= min;
	}

	/**
	 * Traverses through and compares the minimum value of all Series (which might have different "Scalers"), and returns
	 * the minimum value of the scaled Series.
	 *
	 * @param series : a list of current MultiChartSeries
	 * @return the smallest y value from the scaled current MultiChartSeries
	 */
	private double getMinimumYValue(final List<MultiChartSeries> series) {
		// The minimum starts at Double.MAX_VALUE. The list always holds at least the current
		// series, so a real scaled value replaces it.
		double min = Double.MAX_VALUE;

		for (final MultiChartSeries multiChartSeries : series) {
			final YValueScaler scaler = multiChartSeries.getSeriesParameters().getScaler();
			// Each series is scaled before comparing. This lets series with different scalers be
			// ranked in the same units.
			final double minCurr = scaler.scale(multiChartSeries.getSeries().getMinimumPositiveYValue());
			min = (minCurr < min) ? minCurr : min;
		}

		return min;
	}

	/**
	 * Traverses through and compares the maximum value of all Series (which might have different "Scalers"), and returns
	 * the maximum value of the scaled Series.
	 *
	 * @param series : a list of current MultiChartSeries
	 * @return the largest y value from the scaled current MultiChartSeries
	 */
	private double getMaximumYValue(final List<MultiChartSeries> series) {
		// The maximum starts at 0, so the y upper bound is never below zero even if every scaled
		// maximum is negative.
		double max = 0;

		for (final MultiChartSeries multiChartSeries : series) {
			final YValueScaler scaler = multiChartSeries.getSeriesParameters().getScaler();
			final double maxCurr = scaler.scale(multiChartSeries.getSeries().getMaximumPositiveYValue());
			max = (maxCurr > max) ? maxCurr : max;
		}

		return max;
	}

	/**
	 * Creates an array (ready to be used in ChartDirector) to display the y data values
	 *
	 * @param s : a Series object
	 * @return an double[] of y values from the Series object
	 */
	private double[] getValuesFromSeries(final MultiChartSeries s) {
		final List<DataPoint> points = s.getSeries().getSeries();
		final YValueScaler scaler = s.getSeriesParameters().getScaler();
		final double[] data = new double[points.size()];

		for (int i = 0; i < data.length; i++) {
			// Y values are stored as strings and parsed here. A value that is not numeric makes
			// Double.parseDouble throw a NumberFormatException, which aborts the whole chart.
			data[i] = scaler.scale(Double.parseDouble(points.get(i).getDataY()));
		}

		return data;
	}

	private interface YValueScaler {
		double scale(double value);
	}

	/**
	 * This scaler multiplies every y value by a fixed factor.
	 */
	private static class FactorScaler implements YValueScaler {

		private final double factor;

		private FactorScaler(final double factor) {
			this.factor = factor;
		}

		@Override
		public double scale(final double value) {
			return value * factor;
		}

	}

	/**
	 * This holds a series' dates and whether there are zero, one, or enough of them to draw an
	 * axis.
	 */
	private class SeriesDatesInfo {

		private final List<Date> dates;
		private final boolean isEmpty;
		private final boolean isMinimal;
		private final AxisScale<Date> axisScale;

		public SeriesDatesInfo(final Series series) {
			// The dates come from the series' data points in their stored order.
			dates = ChartOverviewCpuUsage.this.getDates(series);
			isEmpty = dates.isEmpty();
			isMinimal = dates.size() == 1;
			// The axis scale is null unless there are at least two dates. Callers check
			// isChartable or the empty and minimal flags first.
			axisScale = isChartable() ? getXAxisScale(dates) : null;
		}

		public List<Date> getDates() {
			return dates;
		}

		public boolean isEmpty() {
			return isEmpty;
		}

		public boolean isMinimal() {
			return isMinimal;
		}

		public boolean isChartable() {
			return !isEmpty && !isMinimal;
		}

		public AxisScale<Date> getAxisScale() {
			return axisScale;
		}

	}

	private static class MultiChartParameters {

		private final int chartX, chartY;
		private final int subchartX, subchartY;
		private final int subchartWidth, subchartHeight;
		private final int subplotX, subplotY;
		private final int subplotSizeX, subplotSizeY;

		/**
		 * The row selects the vertical half and the column the horizontal half. For example, (0,
		 * 1) is the top-right cell at x 335, y 0. With a 670 by 345 chart each cell is 335 by 172
		 * (integer division), and each plot area is 270 by 72, placed at 30, 33 inside its cell.
		 */
		private MultiChartParameters(final int row, final int col) {
			chartX = CHART_WIDTH;
			chartY = CHART_HEIGHT;

			subchartX = col * (chartX / 2);
			subchartY = row * (chartY / 2);
			subchartWidth = chartX / 2;
			subchartHeight = chartY / 2;

			subplotX = 30;
			subplotY = 33;
			subplotSizeX = (chartX / 2) - 65;
			subplotSizeY = (chartY / 2) - 100;
		}

		public int getChartWidth() {
			return chartX;
		}

		public int getChartHeight() {
			return chartY;
		}

		public int getSubchartPosX() {
			return subchartX;
		}

		public int getSubchartPosY() {
			return subchartY;
		}

		public int getSubchartWidth() {
			return subchartWidth;
		}

		public int getSubchartHeight() {
			return subchartHeight;
		}

		public int getSubplotPosX() {
			return subplotX;
		}

		public int getSubplotPosY() {
			return subplotY;
		}

		public int getSubplotWidth() {
			return subplotSizeX;
		}

		public int getSubplotHeight() {
			return subplotSizeY;
		}

	}

	private static class AxisScale<T> {

		private final T upperBound;
		private final T lowerBound;

		/**
		 * The arguments are ordered lower bound, then upper bound.
		 */
		private AxisScale(final T lowerBound, final T upperBound) {
			this.upperBound = upperBound;
			this.lowerBound = lowerBound;
		}

		public T getUpperBound() {
			return upperBound;
		}

		public T getLowerBound() {
			return lowerBound;
		}

	}

	private static class MultiChartSeries {

		private final SeriesParameters seriesParameters;
		private final Series series;
		private final SeriesDatesInfo datesInfo;

		private MultiChartSeries(final Series series, final SeriesParameters seriesParameters, final SeriesDatesInfo datesInfo) {
			this.series = series;
			this.seriesParameters = seriesParameters;
			this.datesInfo = datesInfo;
		}

		public Series getSeries() {
			return series;
		}

		public SeriesParameters getSeriesParameters() {
			return seriesParameters;
		}

		public SeriesDatesInfo getDatesInfo() {
			return datesInfo;
		}

	}

	private static class SeriesParameters {

		private final String seriesName;
		private final ChartType chartType;
		private final YValueScaler scaler;
		private final int color;

		private SeriesParameters(final String seriesName, final ChartType chartType, final YValueScaler scaler, final int color) {
			this.seriesName = seriesName;
			this.chartType = chartType;
			this.scaler = scaler;
			this.color = color;
		}

		public String getSeriesName() {
			return seriesName;
		}

		public ChartType getChartType() {
			return chartType;
		}

		public YValueScaler getScaler() {
			return scaler;
		}

		public int getColor() {
			return color;
		}

	}

	private static class SeriesMaps {

		private final Map<String, Series> currentSeriesMap;
		private final Map<String, Series> previousSeriesMap;

		private SeriesMaps(final Map<String, Series> currentSeriesMap, final  Map<String, Series> previousSeriesMap) {
			this.currentSeriesMap = currentSeriesMap;
			this.previousSeriesMap = previousSeriesMap;
		}

		public Map<String, Series> getCurrent() {
			return currentSeriesMap;
		}

		public  Map<String, Series> getPrevious() {
			return previousSeriesMap;
		}

	}

	/**
	 * This builds one overlaid chart per specification from the current and previous series maps.
	 * All specifications share the cpu_usage dates info.
	 */
	private class ChartBuilder {

		private final Map<String, Series> currentSeriesMap;
		private final Map<String, Series> previousSeriesMap;
		private final SeriesDatesInfo currentDatesInfo;
		private final SeriesDatesInfo previousDatesInfo;

		private ChartBuilder(final Map<String, Series> currentSeriesMap, final  Map<String, Series> previousSeriesMap,
				final SeriesDatesInfo currentDatesInfo, final SeriesDatesInfo previousDatesInfo) {
			this.currentSeriesMap = currentSeriesMap;
			this.previousSeriesMap = previousSeriesMap;
			this.currentDatesInfo = currentDatesInfo;
			this.previousDatesInfo = previousDatesInfo;
		}

		public BaseChart build(final ChartSpecification chartSpec) {
			final List<MultiChartSeries> currentSeries = createCurrentSeries(
					currentSeriesMap,
					chartSpec.getColumnNames().seriesName,
					chartSpec.getColumnNames().totalSeriesName,
					chartSpec.getScaler(),
					currentDatesInfo
			);

			final List<MultiChartSeries> previousSeries = createPreviousSeries(
					previousSeriesMap,
					chartSpec.getColumnNames().previousSeriesName,
					chartSpec.getScaler(),
					previousDatesInfo
			);

			final BaseChart chart = createChart(
					chartSpec.getChartName(),
					currentSeries,
					previousSeries,
					chartSpec.getChartParameters()
			);

			return chart;
		}

	}

	/**
	 * This loads the current and previous series maps for the current entity in one session.
	 */
	private class SeriesMapsLoader extends Loader<SeriesMaps> {

		private final List<String> columnNames;
		private final List<String> previousColumnNames;

		private SeriesMapsLoader(final List<String> columnNames, final List<String> previousColumnNames) {
			this.columnNames = columnNames;
			this.previousColumnNames = previousColumnNames;
		}

		@Override
		public SeriesMaps load(final Session session) {
			// The current series are loaded for all listed columns, including the totals. The
			// previous series are loaded only for the usage columns, because the previous period
			// draws no capacity line.
			final Map<String, Series> currentSeriesMap = getSeriesMap(session, ChartOverviewCpuUsage.this.getStart().getTime(), ChartOverviewCpuUsage.this.getEnd().getTime(), columnNames);

			// The previous period has the same length as the current one and ends where the
			// current one starts. For example, a current range of 10:00 to 12:00 gives a previous
			// range of 08:00 to 10:00.
			final long previousStartMillis = ChartOverviewCpuUsage.this.getStart().getTimeInMillis() - (ChartOverviewCpuUsage.this.getEnd().getTimeInMillis() - ChartOverviewCpuUsage.this.getStart().getTimeInMillis());
			final Date prevStart = new Date(previousStartMillis);

			final Map<String, Series> previousSeriesMap = getSeriesMap(session, prevStart, ChartOverviewCpuUsage.this.getStart().getTime(), previousColumnNames);

			final SeriesMaps seriesMaps = new SeriesMaps(currentSeriesMap, previousSeriesMap);

			return seriesMaps;
		}

		private Map<String, Series> getSeriesMap(final Session session, final Date start, final Date end, final List<String> columnNames) {
			final VmwarePerformanceSeriesListBuilder<VmwarePerformanceAggregate> builder = new VmwarePerformanceSeriesListBuilder<VmwarePerformanceAggregate>(columnNames);

			final VmwarePerformanceSamplesChildLoader<VmwarePerformanceAggregate, Map<String, Series>> loader = getSamplesLoader(builder);
			// The range selector limits the samples to the given start and end dates.
			loader.setTimeSelector(new RangeSelector(start, end));
			return loader.execute(session);
		}

		private <T> VmwarePerformanceSamplesChildLoader<VmwarePerformanceAggregate, T> getSamplesLoader(final VmwarePerformanceSamplesChildLoader.ResultBuilder<VmwarePerformanceAggregate, T> builder) {
			VmwarePerformanceChildConfiguration<VmwarePerformanceAggregate, T> config = new VmwarePerformanceChildConfiguration<VmwarePerformanceAggregate, T>();
			config.setResultBuilder(builder);
			config.setSampleDataTable(new VmwarePerformanceAggregateTable());

			final VmwarePerformanceSamplesChildLoader<VmwarePerformanceAggregate, T> loader = new VmwarePerformanceSamplesChildLoader<VmwarePerformanceAggregate, T>(config);

			final Long vmwareObjectId = getVmwareObjectId(ChartOverviewCpuUsage.this.getCurrentEntity());
			loader.setVmwareObjectId(vmwareObjectId);

			return loader;
		}

	}

	/**
	 * Specifies each chart to create.
	 */
	private static class ChartSpecification {

		private final String chartName;
		private final ChartColumns columnNames;
		private final MultiChartParameters chartParameters;
		private final YValueScaler scaler;


		private ChartSpecification(
				final String chartName,
				final ChartColumns columnNames, 
				final MultiChartParameters chartParameters,
				final YValueScaler scaler) {
			this.chartName = chartName;
			this.columnNames = columnNames;
			this.chartParameters = chartParameters;
			this.scaler = scaler;
		}

		public String getChartName() {
			return chartName;
		}

		public ChartColumns getColumnNames() {
			return columnNames;
		}

		public MultiChartParameters getChartParameters() {
			return chartParameters;
		}

		public YValueScaler getScaler(){
			return scaler;
		}

	}

	/**
	 * Names of columns for each chart
	 */
	public static class ChartColumns {

		public String seriesName;
		public String totalSeriesName;
		public String previousSeriesName;

		public ChartColumns(final String seriesName, final String totalSeriesName, final String previousSeriesName) {
			this.seriesName = seriesName;
			this.totalSeriesName = totalSeriesName;
			this.previousSeriesName = previousSeriesName;
		}

	}

}
