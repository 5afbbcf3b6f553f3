/*
 * Renders a graph data container as an HTML page that embeds a charting applet and a script that
 * configures it once loaded. generateOutput chooses between an info-message marker, the inherited
 * no-data output and the full page. The full page is written in order: head and table, a hidden
 * textarea of data points, an initChart function that adds each series and sets axes, legend and
 * 3D view, two helper functions, buttons, the applet tag and the footer. The colour iterator is
 * shared state: the textarea pass and the series-definition pass each draw one colour per series
 * and reset it afterwards, so both start from the same colour. setDefault3D must be called before
 * generateOutput to affect both the initial view and the checkbox.
 */
package com.meldaro.uptime.base.display.output;

import com.talverex.teechart.UptimeTeeChartApplet;
import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.GraphColourIterator;
import com.meldaro.uptime.base.display.graph.GraphDataContainer;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.util.Imploder;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class OutputTeeChartJava extends Output {
	/**
	 * Initial 3D view written into the script, and also whether the 3D checkbox starts checked;
	 * true unless setDefault3D changes it.
	 */
	private boolean			default3D			= true;
	/**
	 * Shared by both rendering passes; each pass resets it when it finishes so the next pass
	 * starts at the first colour again.
	 */
	private final GraphColourIterator	colourIterator	= new GraphColourIterator();

	public OutputTeeChartJava(DataContainer input) {
		super(input);
	}

	@Override
	public void generateOutput(OutputStream output) throws IOException {
		// Throws ClassCastException if the constructor was given any other kind of container.
		GraphDataContainer data = (GraphDataContainer) this.data;
		// The info message takes precedence over any series: the response is only the "#MESSAGE#"
		// marker followed by the text, with no HTML.
		if (data.shouldRenderInfoMessageInsteadOfSeries()) {
			outputToStream(output, "#MESSAGE#" + data.getInfoMessage());
		} else if (data.getSeriesList().size() == 0 || hasNoData(data)) {
			noData(output);
		} else {
			outputHeaderHtml(output, data);
			
			// Data Text Area
			List<Series> seriesList = prepareStackedData(data);
			outputTextareaDataPoints(output, seriesList);

			// initChart is opened here and left open: every call written from here through
			// showChart() becomes its body, and the lone brace below closes it before the helper
			// functions are declared.
			outputJavascriptHeader(output);
			outputChartHeader(data, output);
			outputAxisLabels(output, data);
			outputInitial3DState(output);
			outputSeriesData(output, data);
			outputAxesConfig(output, data);
			outputLegend(data, output);
			
			// The applet receives every data point as one string read from the hidden textarea by
			// its id, so the textarea id and this lookup must stay in step.
			outputToStream(output, "chart.setData(document.getElementById(\"datatextarea\").value);\r\n");
			
			outputToStream(output, "showChart();\r\n");
			
			// Javascript Footer
			outputToStream(output, "}\r\n");
			outputChange3dFunction(output);
			outputShowChartFunction(output);
			outputJavascriptFooter(output);

			// Besides the buttons, this closes the table cell and table opened by
			// outputHeaderHtml.
			outputHeaderButtonsAndText(output);

			// The applet is written after the script, which is why initChart polls until the
			// applet object exists.
			outputAppletDefinition(output);
			outputFooterHtml(output);
		}
	}

	private void outputInitial3DState(OutputStream output) throws IOException {
		// Concatenation writes the literal true or false into the script.
		outputToStream(output, "chart.getAspect().setView3D(" + default3D + ");\r\n");
	}

	private void outputJavascriptFooter(OutputStream output) throws IOException {
		outputToStream(output, "</script>\r\n");
	}

	private void outputJavascriptHeader(OutputStream output) throws IOException {
		// Opens initChart without closing it. The function polls every 200 ms until the applet
		// object exists and reports isActive(); an exception during the check ends that attempt
		// without scheduling another.
		outputToStream(output, "<script type=\"text/javascript\" language=\"JavaScript\">\r\n");
		outputToStream(output, "function initChart() {\r\n");
		outputToStream(output, "  var chart = document.chart;\r\n");
		outputToStream(output, "  try {\r\n");
		outputToStream(output, "          if(!chart) {\r\n");
		outputToStream(output, "                  setTimeout(initChart, 200);\r\n");
		outputToStream(output, "                  return false;\r\n");
		outputToStream(output, "          }\r\n");
		outputToStream(output, "          if(!chart.isActive()) {\r\n");
		outputToStream(output, "                  setTimeout(initChart, 200);\r\n");
		outputToStream(output, "                  return false;\r\n");
		outputToStream(output, "          }\r\n");
		outputToStream(output, "  } catch(e) { return false; }\r\n");
	}

	private void outputFooterHtml(OutputStream output) throws IOException {
		outputToStream(output, "</body></html>\n");
	}

	private void outputAppletDefinition(OutputStream output) throws IOException {
		// Height 0 keeps the applet out of view until showChart, called at the end of initChart,
		// resizes it; id and name "chart" are what the script's lookups rely on.
		AppletTag tag = new AppletTag();
		tag.attribute("codebase", ".");
		tag.attribute("archive", "java/UptimeTeeChartSigned.jar");
		tag.attribute("code", UptimeTeeChartApplet.class.getName());
		tag.attribute("width", "95%");
		tag.attribute("height", "0");
		tag.attribute("id", "chart");
		tag.attribute("name", "chart");
		tag.attribute("align", "middle");
		tag.param("scriptable", "true");
		tag.param("type", "application/x-java-applet;version=1.6");
		tag.param("pluginspage", "http://www.java.com/en/download/");
		outputToStream(output, tag.toString());
		outputToStream(output, "<p class='centerText'>Times have been adjusted to your local time zone.</p>");
	}

	private void outputAxesConfig(OutputStream output, GraphDataContainer data) throws IOException {
		// Without axis units the left axis gets the container's explicit min, max, increment and
		// label. With units, outputAxisLabels and the per-series axis calls configure the axes
		// instead.
		if (data.getAxesUnits().size() == 0) {
			outputLeftAxisConfig(data, output);
		}
	}

	private void outputSeriesData(OutputStream output, GraphDataContainer data) throws IOException {
		List<Series> seriesList = data.getSeriesList();
		// Starts at -1 because it is increased at the top of each pass, giving chart indices 0, 1,
		// 2… in list order.
		int count = -1;
		for (Series series : seriesList) {
			count++;
			Color seriesColour = getSeriesColour(series);
			if (data.isStackedArea()) {
				addStackedAreaSeries(output, series, seriesColour);
			} else if (data.isGantt()) {
				addGanttSeries(output, data, series, seriesColour);
			} else {
				addLineSeries(output, series, seriesColour);
			}
			outputSeriesAxisConfig(output, data, count, series);
		}

		// The total series is always added as a line series, whatever the chart type, with the
		// index after the last regular series: two series give indices 0 and 1, and the total gets
		// 2.
		if (hasTotalSeries(data)) {
			Series totalSeries = data.getTotalSeries();
			addLineSeries(output, totalSeries, getSeriesColour(totalSeries));
			count++;
			outputSeriesAxisConfig(output, data, count, totalSeries);
		}
		// Resetting here leaves the iterator at the first colour for any later rendering with this
		// instance.
		colourIterator.resetColourCounter();
	}

	private boolean hasTotalSeries(GraphDataContainer data) {
		return data.getTotalSeries() != null;
	}

	private void outputTextareaDataPoints(OutputStream output, List<Series> seriesList) throws IOException {
		outputToStream(output, "<textarea style=\"display:none;\" id=\"datatextarea\" >");

		// This count is the series index written into each point line. It matches the index used
		// in the series definitions only when both passes walk the same list.
		int count = 0;
		for (Series series : seriesList) {
			outputSeriesData(series, output, count);
			count++;
		}
		
		GraphDataContainer dataContainer = (GraphDataContainer) data;
		// The total series' points come last, matching its position after the regular series in
		// the definitions.
		if(hasTotalSeries(dataContainer)) {
			outputSeriesData(dataContainer.getTotalSeries(), output, count);
		}
		// The reset lets the series definitions take colours from the start again, so they match
		// the data lines.
		colourIterator.resetColourCounter();
		
		outputToStream(output, "</textarea>");
	}

	private void outputSeriesData(Series series, OutputStream output, int count) throws IOException {
		List<DataPoint> datapoints = series.getSeries();
		// One colour per series, requested once so the shared iterator advances once per series.
		Color seriesColour = getSeriesColour(series);
		for (DataPoint dataPoint : datapoints) {
			// Each point formats its own line from the series index and colour.
			outputToStream(output, dataPoint.getTeeChartJavaOutput(count, seriesColour));
		}
	}

	private Color getSeriesColour(Series series) {
		// The iterator is asked first even when the series has its own colour, so every series
		// uses up one iterator position either way and later series keep their places.
		Color seriesColour = colourIterator.getTeeChartJavaColour();
		if (series.hasColour()) {
			seriesColour = series.getTeeChartJavaColour();
		}
		return seriesColour;
	}

	/**
	 * This is useful when a graph has more than one axis. Determine if the
	 * current series should be on the right axis (i.e. axis #1 or higher) or
	 * not.
	 */
	protected void outputSeriesAxisConfig(OutputStream output, GraphDataContainer data, int count, Series s) throws IOException {
		// Binding happens only when axis units exist. Example: units [MHz, %] bind a % series to
		// axis 1 and an MHz series to axis 0. With [a, b, c], a c series gets index 2 and goes to
		// axis 0, where collapseUnits put its label.
		if (data.getAxesUnits().size() > 0) {
			int axisIndex = data.getAxesUnits().indexOf(s.getUnits());
			String axis = getAxisNumber(axisIndex);
			outputToStream(output, "chart.setSeriesVerticalAxis(" + count + "," + axis + ");\r\n");
		}
	}

	/**
	 * Only 1 is passed through; any other index, -1 and units collapsed onto the left axis
	 * included, maps to axis 0.
	 */
	private String getAxisNumber(int axisIndex) {
		if (axisIndex == 1) return "1";
		return "0";
	}

	public void addStackedAreaSeries(OutputStream output, Series s, Color seriesColour) throws IOException {
		// Colour components go in as three separate integers after the escaped friendly name, for
		// example ("s1",1,2,3).
		outputToStream(output, "chart.addStackedAreaSeries(\"" + escapeJavascriptQuotes(s) + "\"," + seriesColour.getRed() + "," + seriesColour.getGreen() + "," + seriesColour.getBlue() + ");\r\n");
	}

	public void addGanttSeries(OutputStream output, GraphDataContainer data, Series s, Color seriesColour) throws IOException {
		// Same shape as the line series call, plus the container's Gantt vertical size as a fifth
		// argument.
		outputToStream(output, "chart.addGanttSeries(\"" + escapeJavascriptQuotes(s) + "\"," + seriesColour.getRed() + "," + seriesColour.getGreen() + "," + seriesColour.getBlue() + "," + data.getGanttVerticalSize() + ");\r\n");
	}

	public void addLineSeries(OutputStream output, Series s, Color seriesColour) throws IOException {
		outputToStream(output, "chart.addLineSeries(\"" + escapeJavascriptQuotes(s) + "\"," + seriesColour.getRed() + "," + seriesColour.getGreen() + "," + seriesColour.getBlue() + ");\r\n");
	}

	private String escapeJavascriptQuotes(Series s) {
		String name = s.getFriendlyName();
		return escapeJavascript(name);
	}

	private static String escapeJavascript(String value) {
		// String.valueOf turns a null name into the text "null". Working one character at a time
		// means a backslash added by an escape is never escaped again: a"b becomes a\"b. The <, >
		// and & hex escapes stop a name containing </script> from ending the script block.
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '"': sb.append("\\\""); break;
				case '\'': sb.append("\\'"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '<': sb.append("\\x3C"); break;
				case '>': sb.append("\\x3E"); break;
				case '&': sb.append("\\x26"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String escapeHtml(String value) {
		// Entity-encodes text for the HTML title; a null value becomes the text "null".
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private List<Series> prepareStackedData(GraphDataContainer data) {
		List<Series> seriesList = data.getSeriesList();
		// Only stacked-area charts go through the combiner; every other chart uses the container's
		// list as it is.
		if (data.isStackedArea()) {
			seriesList = prepareStackedData(seriesList, data.isSynchronous());
		}
		return seriesList;
	}

	private void outputHeaderButtonsAndText(OutputStream output) throws IOException {
		// Buttons
		outputToStream(output, "<input class='FormButton' type='button' value='Show Editor dialog' onclick='chart.showEditor();'/>\r\n");
		outputToStream(output, "<input class='FormButton' type='button' value='Export chart' onclick='chart.showExport()'/>\r\n");

		// Checkboxes
		String checked = default3D ? "checked" : "";
		// The checkbox state starts from default3D, and clicking it calls change3D, which toggles
		// whatever view the applet currently shows.
		outputToStream(output, "<input class='Info' type='checkbox' value='3D' onclick='change3D()' name='cdmChart5' " + checked + "/><span class=\"Info\">3D</span>\r\n");

		outputToStream(output, "</td></tr></table>\r\n");
		outputToStream(output, "<div style='position:absolute; right:0px; top:0px;'><img src='/images/logo/uptime.gif' style='opacity:0.4;filter:alpha(opacity=40)'></div>");
	}

	private void outputChange3dFunction(OutputStream output) throws IOException {
		outputToStream(output, "function change3D() {\r\n");
		// Looks the applet up by its id, whereas initChart uses document.chart; both depend on the
		// applet tag carrying id and name "chart".
		outputToStream(output, "var chart = document.getElementById(\"chart\");\r\n");
		outputToStream(output, "chart.getAspect().setView3D(!chart.getAspect().getView3D());\r\n");
		outputToStream(output, "}\r\n");
	}
	
	private void outputShowChartFunction(OutputStream output) throws IOException {
		outputToStream(output, "function showChart() {\r\n");
		outputToStream(output, "var wrap = document.getElementById(\"chart\");\r\n");
		// Reveals the applet, which the tag created with height 0.
		outputToStream(output, "wrap.style.height = \"93%\";\r\n");
		outputToStream(output, "}\r\n");
	}

	private List<Series> prepareStackedData(List<Series> seriesList, boolean synchronous) {
		// Call order matters: the list is set first, equal-time combining is switched on only for
		// synchronous data, then combine runs before the expanded series are read.
		StackedAreaSeriesCombiner combiner = new StackedAreaSeriesCombiner();
		combiner.setSeriesList(seriesList);
		if (synchronous) combiner.setCombineEqualTimes();
		combiner.combine();
		return combiner.getExpandedSeries();
	}

	private void outputHeaderHtml(OutputStream output, GraphDataContainer data) throws IOException {
		outputToStream(output, "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
		outputToStream(output, "\n<html xmlns=\"http://www.w3.org/1999/xhtml\" lang=\"en\" xml:lang=\"en\">");
		outputToStream(output, "<head>");
		outputToStream(output, "<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\" />");
		outputToStream(output, "<title>" + escapeHtml(getEntityPrefix(data) + data.getHeaderLine1() + " " + data.getHeaderLine2()) + "</title>");
		outputToStream(output, "<link href=\"styles/uptime.css\" rel=\"stylesheet\" type=\"text/css\"/>\n");
		outputToStream(output, "<style type=\"text/css\">\n");
		outputToStream(output, "html,body{\n");
		outputToStream(output, "margin:0;\n");
		outputToStream(output, "padding:0;\n");
		outputToStream(output, "height:100%;\n");
		outputToStream(output, "border:none\n");
		outputToStream(output, "}\n");
		outputToStream(output, "</style>\n");
		outputToStream(output, "</head>");
		// onload starts initChart, so the script's polling begins only after the page has loaded.
		outputToStream(output, "<body class=\"graph\" onload=\"initChart()\" text=\"#333333\">\n");
		outputToStream(output, "<table width=\"100%\" style=\"height:30px;\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">");
		outputToStream(output, "<tr>");
		// This cell and its table stay open until outputHeaderButtonsAndText closes them.
		outputToStream(output, "<td align=\"left\">\n");
	}

	/**
	 * Determine if the data contained for the report is useless. This is based
	 * on each series associated to the graph, and if any of them have a count
	 * greater than 0 then it cannot be considered useless.
	 */
	private boolean hasNoData(GraphDataContainer data) {
		boolean hasData = false;
		// The loop does not stop at the first non-empty series; an empty list leaves hasData
		// false, so the method returns true.
		for (Series s : data.getSeriesList()) {
			if (s.getSeries().size() != 0) {
				hasData = true;
			}
		}
		return !hasData;
	}

	public void outputAxisLabels(OutputStream output, GraphDataContainer data) throws IOException {
		// Example: units [a, b, c] collapse to ["a, c", "b"], so the left axis is titled "a, c"
		// and the right axis "b". The min caps the loop at two axes even for short lists.
		List<String> axesUnitsCombined = collapseUnits(data.getAxesUnits());
		int axesCount = Math.min(2, axesUnitsCombined.size());
		for (int i = 0; i < axesCount; i++) {
			ErdcDataType axisType = data.lookupUnitType(axesUnitsCombined.get(i));
			String axisRef = getAxisName(i);
			outputToStream(output, axisRef + ".getTitle().setText(\"" + escapeJavascript(axesUnitsCombined.get(i)) + "\");\r\n");
			outputToStream(output, axisRef + ".setVisible(true);\r\n");
			// Integer units get increment 1. Any other type takes the container's left-axis
			// increment, even on the right axis.
			if (axisType == ErdcDataType.INTEGER) {
				outputToStream(output, axisRef + ".setIncrement(1);\r\n");
			} else {
				Double leftAxisIncrement = data.getLeftAxisIncrement();
				outputToStream(output, axisRef + ".setIncrement(" + leftAxisIncrement + ");\r\n");
			}
		}
	}

	/**
	 * Ensure that there are a maximum of two axes for the report (one on the
	 * left and one on the right). If the axes count is greater than two, then
	 * all units except the second one are combined into the first axis, and
	 * the second unit stays on its own axis.
	 */
	public List<String> collapseUnits(List<String> axesUnits) {
		// Lists of fewer than three units are returned as the same object. Longer lists are
		// copied, so the caller's list is not changed; for example [a, b, c, d] becomes ["a, c,
		// d", "b"].
		if (axesUnits.size() < 3) return axesUnits;
		List<String> axesUnitsCopy = new ArrayList<String>(axesUnits);
		String second = axesUnitsCopy.get(1);
		axesUnitsCopy.remove(1);

		List<String> result = new ArrayList<String>();
		result.add(Imploder.implode(", ", axesUnitsCopy));
		result.add(second);
		return result;
	}

	private String getAxisName(int i) {
		String axisName = "chart.getAxes().";
		// Index 0 is the left axis and every other index the right one.
		if (i == 0)
			return axisName += "getLeft()";
		else
			return axisName += "getRight()";
	}

	private void outputChartHeader(GraphDataContainer data, OutputStream output) throws IOException {
		String line1 = getEntityPrefix(data) + data.getHeaderLine1();
		String line2 = data.getHeaderLine2();
		outputToStream(output, "chart.setHeaderLines(\"" + escapeJavascript(line1) + "\",\"" + escapeJavascript(line2) + "\");\r\n");
	}

	private void outputLeftAxisConfig(GraphDataContainer data, OutputStream output) throws IOException {
		// Each value is concatenated straight into the script, so the container's values must
		// already be valid JavaScript literals.
		outputToStream(output, "chart.setLeftAxisAutomaticMax(" + data.isLeftAxisAutomaticMaximum() + ");\r\n");
		outputToStream(output, "chart.setLeftAxisAutomaticMin(" + data.isLeftAxisAutomaticMinimum() + ");\r\n");
		outputToStream(output, "chart.setLeftAxisMin(" + data.getLeftAxisMinimum() + ");\r\n");
		outputToStream(output, "chart.setLeftAxisMax(" + data.getLeftAxisMaximum() + ");\r\n");
		outputToStream(output, "chart.setLeftAxisIncrement(" + data.getLeftAxisIncrement() + ");\r\n");
		outputToStream(output, "chart.setLeftAxisTitle(\"" + escapeJavascript(data.getLeftAxisLabel()) + "\");\r\n");
	}

	private void outputLegend(GraphDataContainer data, OutputStream output) throws IOException {
		if (data.isDisplayLegend()) {
			// The legend position is written into the call unquoted and unescaped.
			outputToStream(output, "chart.showLegend(" + data.getLegendPosition() + ");\r\n");
		} else {
			outputToStream(output, "chart.hideLegend();\r\n");
		}
	}

	public void setDefault3D(boolean b) {
		default3D = b;
	}
}
