/*
 * Builds ChartDirector XY charts from time series returned by a subclass's ReportQuery, and builds
 * the query string a page uses to request the rendered chart image. process drives the flow:
 * genData runs the query, passes the results through postProcessQueryResults and stores them in
 * chartGraphData, configureChartParameters lets subclasses adjust chartParameters, and
 * getBaseChart builds and styles the chart. getBaseChart creates the chart, adds title, data
 * layers and legend, and applies axis, colour, total-line and background settings. It then
 * enlarges the canvas for the legend and overlays a no-data or minimal-data message. The
 * multi-line-title flag and the legend adjustment are instance state written by one step and read
 * by later ones, so the step order in getBaseChart matters.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.AreaLayer;
import ChartDirector.Axis;
import ChartDirector.BaseChart;
import ChartDirector.Chart;
import ChartDirector.DrawArea;
import ChartDirector.Layer;
import ChartDirector.LegendBox;
import ChartDirector.LineLayer;
import ChartDirector.XYChart;

import com.google.common.collect.Lists;
import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.GraphGenerator;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.base.util.UrlEncoder;

import java.awt.Color;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class ChartGenerator extends GraphGenerator {

	private static final Logger logger = LogManager.getLogger(ChartGenerator.class);

	/**
	 * The same value is used as the background and as the transparent colour, so the background
	 * pixels come out transparent.
	 */
	protected static final int transparentColour = 180150010;

	private static final int titlePadding = 10;
	/**
	 * Vertical offset in pixels at which the legend starts below a one-line title; addLegend adds
	 * 9 more for a second title line.
	 */
	private static final int titleHeight = 21;

	/**
	 * Set by setTitleOnChart when the title contains a newline; nothing in this class sets it back
	 * to false.
	 */
	private boolean chartTitleIsMultiLined = false;

	/**
	 * The constructor points the inherited graphData at this same container, so superclass code
	 * sees the series and chart added here.
	 */
	protected ChartDataContainer chartGraphData;
	protected ChartParameters chartParameters = new ChartParameters();

	/**
	 * Extra pixels by which the plot area, canvas height and message text are pushed down; it
	 * stays zero unless setLegendHeight runs with the legend enabled.
	 */
	private int adjustmentForSubtitleAndLegend;

	private int lineWidth = 2;

	/**
	 * When true, the URL lists entitiesForReport; otherwise it lists only the current entity.
	 */
	protected boolean multipleEntitiesRequired = false;

	private List<Long> entitiesForReport = new ArrayList<Long>();

	public ChartGenerator() {
		chartGraphData = new ChartDataContainer();
		graphData = chartGraphData;
	}

	@Override
	public String getXML() throws InterruptedException {
		// Thread.interrupted() also clears the interrupt flag, so the interruption is reported
		// once, through the exception.
		if (Thread.interrupted()) {
			logger.info("Chart " + getChartName() + " interrupted");
			throw new InterruptedException();
		}
		StringBuilder out = new StringBuilder();
		out.append("<chart>");
		out.append("<img>");
		out.append("<url>/getGraph.php</url>");
		out.append("<querystring>" + getURL() + "</querystring>");
		out.append("</img>");
		out.append("</chart>");
		return out.toString();
	}

	@Override
	public String getURL() {
		// The query string is embedded in XML, so ampersands are written as the "&amp;" entity.
		return buildUrl("?", "&amp;", "=");
	}

	/**
	 * Separators are parameters so the caller chooses escaped or raw form; an empty or null chart
	 * name gives an empty string. With name "testChart" and no entity, dates or hours the result
	 * is "?section=Graphing&amp;outputtype=ChartDirector&amp;graph=testChart". The daily-hours
	 * pairs are written with a literal "=" rather than equalSign.
	 */
	protected String buildUrl(String questionMark, String ampersand, String equalSign) {
		StringBuilder out = new StringBuilder();

		String chartName = getChartName();
		if ((chartName != null) && !chartName.equals("")) {

			out.append(questionMark + "section=" + "Graphing" + ampersand + "outputtype=" + "ChartDirector"
					+ ampersand + "graph=" + chartName);

			outputEntityRequest(out);

			Calendar start = getStart();
			if (start != null) {
				// Dates are formatted by calendarToFormattedString and then URL-encoded, since the
				// formatted text can hold characters not allowed in a query string.
				out.append(ampersand + "sampleDatetimeStart" + equalSign
						+ UrlEncoder.encode(calendarToFormattedString(start)));
			}

			Calendar end = getEnd();
			if (end != null) {
				out.append(ampersand + "sampleDatetimeEnd" + equalSign
						+ UrlEncoder.encode(calendarToFormattedString(end)));
			}

			Integer startDailyHours = getParameters().getStartDailyHours();
			if (startDailyHours != null) {
				out.append(ampersand + "startDailyHours=" + startDailyHours);
			}

			Integer endDailyHours = getParameters().getEndDailyHours();
			if (endDailyHours != null) {
				out.append(ampersand + "endDailyHours=" + endDailyHours);
			}
		}
		return out.toString();
	}

	/**
	 * By default the graph parameter is the subclass's simple class name, for example
	 * "ChartMemoryLastDay".
	 */
	protected String getChartName() {
		return this.getClass().getSimpleName();
	}

	/**
	 * This always writes "&amp;" whatever separator buildUrl was given, and adds nothing when
	 * there are no entity ids.
	 */
	protected void outputEntityRequest(StringBuilder out) {
		String entitiesString = getPipeDelimitedEntites(multipleEntitiesRequired);
		if (!"".equals(entitiesString)) {
			out.append("&amp;entities=" + entitiesString);
		}
	}

	/**
	 * In multiple mode the entitiesForReport list itself is used; otherwise the list holds the
	 * current entity, or nothing when it is null. Ids 3 and 7 are joined as "3|7".
	 */
	private String getPipeDelimitedEntites(boolean multipleEntitesRequired) {
		List<Long> ids = new ArrayList<Long>();
		if (multipleEntitesRequired) {
			ids = entitiesForReport;
		} else {
			Long entity = getCurrentEntity();
			if (entity != null) {
				ids.add(entity);
			}
		}
		return getPipeDelimited(ids);
	}

	private String getPipeDelimited(Collection<Long> ids) {
		return Imploder.implode("|", ids);
	}

	/**
	 * The window and entity are set on the query before it runs. A SQLException is logged and not
	 * rethrown, and because it can only come from the query call, no series are added in that
	 * case.
	 */
	protected void genData() {

		ReportQuery reportQuery = getQueryObject();
		reportQuery.setStart(getStart());
		reportQuery.setEnd(getEnd());
		reportQuery.setEntity(getCurrentEntity());

		List<Series> results = null;
		try {
			results = reportQuery.queryGetSeriesList();

			List<Series> processedResults = postProcessQueryResults(results);

			for (Series s : processedResults) {
				chartGraphData.addSeries(s);
			}
		} catch (SQLException sqle) {
			StackLogger.error(this, sqle, "Error in SQL");
		}

	}

	/**
	 * Default keeps the results unchanged; subclasses override it to rescale values or rename
	 * series before they are stored.
	 */
	protected List<Series> postProcessQueryResults(List<Series> results) {
		return results;
	}

	/**
	 * Subclasses supply the query that genData runs; genData uses the returned object directly.
	 */
	protected ReportQuery getQueryObject() {
		return null;
	}

	/**
	 * The title is added before the legend because addLegend reads the multi-line flag. Legend
	 * sizing runs after all layers are built so layoutLegend measures every entry. The message is
	 * drawn last because its position depends on the computed legend adjustment. Names are
	 * suffixed first so the legend shows the suffixes.
	 */
	protected XYChart getBaseChart(ChartParameters parameters, List<Series> seriesList) {

		setMinimalOrEmptyMessageOnSeries(seriesList);

		ChartParameters localParameters = parameters;

		XYChart chart = createChartFromParameters(localParameters);

		addTitle(chart, parameters.getChartTitle());
		computeDataFromSeries(chart, seriesList, localParameters);
		addLegend(chart);

		configureCustomYAxisScale(seriesList, chart, parameters);
		configureYAxis(parameters.getYAxisTitle(), chart);
		configureColours(chart);
		configureMinimumTicks(parameters, chart);
		configureTotalLine(parameters, chart);
		configureTotalSeries(chart);
		configureReverseLegend(parameters, chart);

		configureTransparentBackground(parameters, chart);
		addTrendLayer(chart);

		setLegendHeight(parameters, chart);

		setMessageIfEmptyOrMinimal(chart);
		return chart;
	}

	/**
	 * Three cases: a total-line level fixes the axis at 0 to that level (a level of 100.0 gives
	 * 0–100 whatever the data); a "%" title uses 0 to the YaxisScale maximum; otherwise all-zero
	 * data forces 0 to 1, and autoscale is applied when requested.
	 */
	private void configureCustomYAxisScale(List<Series> seriesList, XYChart chart, ChartParameters parameters) {
		Double totalLineValue = parameters.getTotalLineLevel();
		if (totalLineValue != null) {
			chart.yAxis().setLinearScale(0, totalLineValue);
		} else if ("%".equals(parameters.getYAxisTitle())) {
			chart.yAxis().setLinearScale(0, getYAxisLinearScaleMax(seriesList));
		} else {
			setScaleIfValuesAllZero(seriesList, chart);
			if (parameters.isAutoscale()) {
				chart.yAxis().setAutoScale();
			}
		}
	}

	protected void addTrendLayer(XYChart chart) {
	}

	protected void setLegendHeight(ChartParameters parameters, XYChart chart) {
		if (parameters.isUseLegend()) {
			adjustForLegendAndTitle(parameters.isThreeDimensions(), chart.layoutLegend());
			adjustPlotArea(chart, parameters);
			adjustDrawArea(chart, parameters);
		}
	}

	/**
	 * The adjustment is legend height, plus 4 pixels per series in 3D, plus 14 for a second title
	 * line. A 30-pixel legend with 3 series in 3D and a two-line title gives 30 + 12 + 14 = 56.
	 * The first assignment resets any earlier value.
	 */
	private void adjustForLegendAndTitle(boolean is3D, LegendBox legend) {
		if (legend == null) {
			return;
		}

		adjustmentForSubtitleAndLegend = legend.getHeight();

		if (is3D) {
			adjustmentForSubtitleAndLegend += (chartGraphData.getSeriesCount() * 4);
		}

		if (chartTitleIsMultiLined) {
			int paddingForSubtitle = 5;
			adjustmentForSubtitleAndLegend += 9 + paddingForSubtitle;
		}
	}

	/**
	 * The canvas height grows by the same amount the plot area moves down, so the bottom of the
	 * plot is not cut off.
	 */
	private void adjustDrawArea(XYChart chart, ChartParameters parameters) {
		DrawArea drawArea = chart.getDrawArea();
		drawArea.setSize(parameters.getChartXSize(),
				parameters.getChartYSize() + adjustmentForSubtitleAndLegend);
	}

	private void adjustPlotArea(XYChart chart, ChartParameters parameters) {
		chart.setPlotArea(parameters.getPlotAreaX(), parameters.getPlotAreaY() + adjustmentForSubtitleAndLegend,
				parameters.getPlotXOffset(), parameters.getPlotYOffset());
	}

	/**
	 * A copy is made before adding the total series so the caller's list is left unchanged.
	 */
	protected void setScaleIfValuesAllZero(List<Series> seriesList, XYChart chart) {
		List<Series> seriesToCheck = seriesList;
		if (chartGraphData.hasTotalSeries()) {
			Series totalSeries = chartGraphData.getTotalSeries();
			seriesToCheck = Lists.newArrayList(seriesList);
			seriesToCheck.add(totalSeries);
		}

		if (doesSeriesHaveAllZeroValues(seriesToCheck)) {
			chart.yAxis().setLinearScale(0, 1);
		}
	}

	/**
	 * Sums the per-series averages and tests for exactly zero; an empty list gives true.
	 */
	private boolean doesSeriesHaveAllZeroValues(List<Series> seriesList) {
		double seriesListAverage = 0.0d;
		for (Series series : seriesList) {
			seriesListAverage += series.getAverageOfYAxis();
		}
		return seriesListAverage == 0.0;
	}

	private void configureTransparentBackground(ChartParameters parameters, XYChart chart) {
		if (parameters.isTransparentBackground()) {
			chart.setBackground(transparentColour);
			chart.setTransparentColor(transparentColour);
		}
	}

	private void configureReverseLegend(ChartParameters parameters, XYChart chart) {
		if (parameters.isReverseLegend()) {
			chart.getLegend().setReverse(true);
		}
	}

	private void configureTotalLine(ChartParameters parameters, XYChart chart) {
		Double total = parameters.getTotalLineLevel();
		if (total != null) {
			chart.yAxis().addMark(total, Chart.CColor(Color.blue), parameters.getTotalLineTitle()).setLineWidth(2);
		}
	}

	/**
	 * The total is drawn as its own blue line layer over the series layers; setClipping keeps the
	 * lines inside the plot area.
	 */
	private void configureTotalSeries(XYChart chart) {
		if (!chartGraphData.hasTotalSeries()) {
			return;
		}

		Series totalSeries = chartGraphData.getTotalSeries();
		Layer layer = chart.addLineLayer2();
		layer.setLineWidth(2);

		double[] data = new double[totalSeries.size()];
		Date[] dates = new Date[totalSeries.size()];

		fillXAndYArrays(totalSeries, dates, data);

		layer.addDataSet(data, Chart.CColor(Color.blue), totalSeries.getFriendlyName());
		layer.setXData(dates);

		chart.setClipping();
	}

	private void configureMinimumTicks(ChartParameters parameters, XYChart chart) {
		Integer minimumTicks = parameters.getMininumTicks();
		if (minimumTicks != null) {
			chart.yAxis().setMinTickInc(minimumTicks);
		}
	}

	/**
	 * The label format comes from the chartParameters field, not from an argument. An "unbounded%"
	 * title is displayed as "%", but since configureCustomYAxisScale compares against "%" exactly,
	 * it does not get the fixed 0-to-max scale.
	 */
	protected void configureYAxis(String yAxisTitle, XYChart chart) {
		Axis yAxis = chart.yAxis();
		yAxis.setTitle(yAxisTitle);
		if ("unbounded%".equals(yAxisTitle)) {
			yAxis.setTitle("%");
		}
		yAxis.setLabelFormat(chartParameters.getYAxisLabelFormat());
	}

	protected double getYAxisLinearScaleMax(List<Series> seriesList) {
		ChartParameters.ChartType type = chartParameters.getType();
		YaxisScale yAxisScale = new YaxisScale(type);
		return yAxisScale.getMaxValue(seriesList);
	}

	/**
	 * Each series gets its own line layer with its own x data, so series may have different
	 * timestamps. calculateDateBounds runs first so configureXAxisLabels can use the widened
	 * earliest and latest dates.
	 */
	protected List<LineLayer> computeDataFromSeriesLineType(XYChart chart, List<Series> seriesList,
			boolean threeDimensional) {

		calculateDateBounds();
		List<LineLayer> lineLayers = new ArrayList<LineLayer>();
		for (Series s : seriesList) {
			double[] data = new double[s.size()];
			Date[] dates = new Date[s.size()];

			fillXAndYArrays(s, dates, data);

			LineLayer layer = chart.addLineLayer2();
			lineLayers.add(layer);
			if (threeDimensional) {
				layer.set3D(-1, 5);
			}

			// -1 leaves the colour to the chart's palette; dashed series get a dash colour derived
			// from colour 0.
			int lineOptions = -1;
			if (s.isDashedLine()) {
				lineOptions = chart.dashLineColor(0, 0x0501);
			}
			layer.addDataSet(data, lineOptions, s.getFriendlyName());
			layer.setXData(dates);
			layer.setLineWidth(lineWidth);
		}
		configureXAxisLabels(chart);
		return lineLayers;
	}

	/**
	 * Both arrays must be at least as long as the series. Y values are parsed with
	 * Double.parseDouble, which throws NumberFormatException on non-numeric text.
	 */
	private void fillXAndYArrays(Series s, Date[] xValues, double[] yValues) {
		int count = 0;
		for (DataPoint dp : s.getSeries()) {
			yValues[count] = Double.parseDouble(dp.getDataY());
			xValues[count] = getDate(dp.getDataX());
			count++;
		}
	}

	protected void configureXAxisLabels(XYChart chart) {
		chart.xAxis().setLabelFormat(chartParameters.getLabelFormat());
		chart.xAxis().setDateScale(chartParameters.getEarliest(), chartParameters.getLatest());
		chart.xAxis().setLabelStyle("", 8, Chart.CColor(Color.BLACK), 90);
	}

	/**
	 * This plot-area position is the starting point; adjustPlotArea may later move it down by the
	 * legend adjustment.
	 */
	protected XYChart createChartFromParameters(ChartParameters localParameters) {
		int x = localParameters.getChartXSize();
		int y = localParameters.getChartYSize();

		XYChart chart = new XYChart(x, y);

		int plotX = localParameters.getPlotAreaX();
		int plotY = localParameters.getPlotAreaY();
		int plotXOffset = localParameters.getPlotXOffset();
		int plotYOffset = localParameters.getPlotYOffset();
		chart.setPlotArea(plotX, plotY, plotXOffset, plotYOffset);
		return chart;
	}

	private void configureColours(XYChart chart) {
		int[] colours = chartParameters.getColours();
		if (colours != null) {
			chart.setColors(-65528, colours);
		}
	}

	/**
	 * Only LINE and AREA add data layers; any other type leaves the chart without series layers.
	 */
	private void computeDataFromSeries(XYChart chart, List<Series> seriesList, ChartParameters parameters) {
		ChartParameters.ChartType type = parameters.getType();
		if (type == ChartParameters.ChartType.LINE) {
			computeDataFromSeriesLineType(chart, seriesList, parameters.isThreeDimensions());
		}

		if (type == ChartParameters.ChartType.AREA) {
			computeDataFromSeriesStackedAreaType(chart, seriesList);
		}
	}

	/**
	 * All series are stacked in one area layer, and every series is plotted by index against the
	 * timestamps of the first series.
	 */
	protected void computeDataFromSeriesStackedAreaType(XYChart chart, List<Series> seriesList) {
		Date[] ts = getBaseTimes(seriesList);
		AreaLayer layer = chart.addAreaLayer2();

		for (Series s : seriesList) {
			double[] values = getValuesFromSeries(s);
			layer.addDataSet(values, -1, s.getFriendlyName());
			layer.setLineWidth(0);
		}
		layer.setXData(ts);

		setXAxisScale(chart, ts);
	}

	/**
	 * An empty list gives a zero-length array, which setXAxisScale then skips.
	 */
	private Date[] getBaseTimes(List<Series> seriesList) {
		Date[] dates = new Date[0];
		if (!seriesList.isEmpty()) {
			List<DataPoint> points = seriesList.get(0).getSeries();
			int size = points.size();
			dates = new Date[size];
			for (int i = 0; i < size; i++) {
				dates[i] = getDate(points.get(i).getDataX());
			}
		}
		return dates;
	}

	protected void setXAxisScale(XYChart chart, Date[] ts) {
		chart.xAxis().setLabelStyle("", 8, Chart.CColor(Color.BLACK), 90);
		if (ts.length > 0) {
			chart.xAxis().setDateScale(ts[0], ts[ts.length - 1]);
			chart.xAxis().setLabelFormat(chartParameters.getLabelFormat());
		}
	}

	protected void setMessageIfEmptyOrMinimal(XYChart chart) {
		setMessageIfEmptyOrMinimal(chartGraphData.getSeriesList(), chart);
	}

	/**
	 * Empty data gets the no-data text. Minimal data clears the point list of every series, which
	 * mutates the stored series, and then adds the minimal-data text.
	 */
	protected void setMessageIfEmptyOrMinimal(List<Series> seriesList, XYChart chart) {
		SeriesMinimalityCalculator calculator = new SeriesMinimalityCalculator();
		calculator.calculateForSeriesList(seriesList);
		if (calculator.isEmpty()) {
			setNoDataMessage(chart);
		} else if (calculator.isMinimal()) {
			for (Series series : seriesList) {
				series.getSeries().clear();
			}

			setMinimalDataMessage(chart);
		}
	}

	/**
	 * A series with 0 points gets " (no data)" and one with 1 point gets " (minimal data)", so
	 * "CPU" with one point becomes "CPU (minimal data)".
	 */
	protected void setMinimalOrEmptyMessageOnSeries(List<Series> seriesList) {
		for (Series series : seriesList) {
			if (series.size() == 0) {
				series.setFriendlyName(series.getFriendlyName() + " (no data)");
			} else if (series.size() < 2) {
				series.setFriendlyName(series.getFriendlyName() + " (minimal data)");
			}
		}
	}

	/**
	 * Text is placed at x 125 and y 60 plus the legend adjustment, so it sits below a taller
	 * legend.
	 */
	protected void setNoDataMessage(XYChart chart) {
		int height = 60 + adjustmentForSubtitleAndLegend;
		chart.addText(125, height, "No data available for this time period", "", 12, 0);
	}

	protected void setMinimalDataMessage(XYChart chart) {
		int height = 60 + adjustmentForSubtitleAndLegend;
		chart.addText(125, height, "Minimal data available for this time period", "", 12, 0);
	}

	/**
	 * The title is bold at size 11; when display names are enabled and the first entity's name is
	 * found, a size-9 second line is added, which sets the multi-line flag.
	 */
	protected void addTitle(BaseChart chart, String graphTitle) {

		DisplayParameters displayParamaters = getParameters();
		boolean useDisplayName = displayParamaters.getUseDisplayName();

		String title = "<*font=arialbd.ttf,size=11*>" + graphTitle;

		if (useDisplayName) {
			String displayName = getEntityName(displayParamaters.getFirstEntity());
			if (displayName != null) {
				title = title + "\n" + "<*font=arialbd.ttf,size=9*>" + displayName;
			}
		}
		setTitleOnChart(chart, title);
	}

	protected final void setTitleOnChart(BaseChart chart, String title) {
		if (title.contains("\n")) {
			chartTitleIsMultiLined = true;
		}
		chart.addTitle(title);
	}

	protected void addLegend(XYChart chart) {
		int startFromTop = titleHeight;
		if (chartTitleIsMultiLined) {
			startFromTop += 9;
		}

		// The legend sits at x 40 with a transparent background, 21 pixels down, or 30 under a
		// two-line title.
		LegendBox legend = chart.addLegend(40, startFromTop, false, "", 8);
		legend.setBackground(Chart.Transparent);
	}

	/**
	 * Reads the first and last point of each non-empty series and only widens the earliest and
	 * latest dates in chartParameters. Series spanning 10:00–11:00 and 09:30–10:30 give bounds
	 * 09:30 to 11:00.
	 */
	private void calculateDateBounds() {
		for (Series s : chartGraphData.getSeriesList()) {
			List<DataPoint> pointList = s.getSeries();
			if (!pointList.isEmpty()) {
				if (pointList.get(0) != null) {
					Date tmp = getDate(pointList.get(0).getDataX());
					if ((chartParameters.getEarliest() == null) || (chartParameters.getEarliest().compareTo(tmp) > 0)) {
						chartParameters.setEarliest(tmp);
					}
				}

				if (pointList.get(pointList.size() - 1) != null) {
					Date tmp = getDate(pointList.get(pointList.size() - 1).getDataX());

					if ((chartParameters.getLatest() == null) || (chartParameters.getLatest().compareTo(tmp) < 0)) {
						chartParameters.setLatest(tmp);
					}
				}
			}
		}
	}

	protected Date getDate(String sampleDatetimeEnd) {
		return dateFormatter.formattedStringToTimestamp(sampleDatetimeEnd);
	}

	@Override
	public String getTitle() {
		return null;
	}

	protected void configureChartParameters() {
	}

	/**
	 * The order matters: data must be loaded before parameters are adjusted, and both before the
	 * chart is built from them.
	 */
	@Override
	public ChartDataContainer process() {
		genData();
		configureChartParameters();
		XYChart chart = getBaseChart(chartParameters, chartGraphData.getSeriesList());
		chartGraphData.addChart(chart);
		return chartGraphData;
	}

	private double[] getValuesFromSeries(Series s) {
		List<DataPoint> points = s.getSeries();
		double[] data = new double[points.size()];
		for (int i = 0; i < data.length; i++) {
			data[i] = Double.parseDouble(points.get(i).getDataY());
		}
		return data;
	}

	/**
	 * Sets the line width
	 * 
	 * @param lineWidth
	 *            the line width
	 */
	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	/**
	 * Sets the entities for the report so we can graph multiple entities
	 * 
	 * @param entitiesForReport
	 *            the entities for the report
	 */
	public void setEntitiesForReport(List<Long> entitiesForReport) {
		// The list is kept by reference and read only when multipleEntitiesRequired is true.
		this.entitiesForReport = entitiesForReport;
	}

}
