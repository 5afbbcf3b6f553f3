/*
 * Builds an HTML page that embeds a TeeChart Java applet, plus a script that configures the applet
 * once it has loaded. generateOutput writes everything in a fixed order: the page header, a hidden
 * textarea with every data point, then an initChart function that waits for the applet, creates
 * series, sets axes and legend, and loads the textarea. After that come the helper functions,
 * buttons, applet tag and footer. A container with no series, or only empty series, is sent to
 * noData instead. One colour iterator is shared by the textarea pass and the series pass and is
 * reset after each, so each pass starts from the same first colour.
 */
package com.meldaro.uptime.base.display.output;

import com.talverex.teechart.UptimeTeeChartApplet;
import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.GraphColourIterator;
import com.meldaro.uptime.base.display.graph.GraphDataContainer;
import com.meldaro.uptime.base.util.Imploder;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class OutputTeeChartJava extends Output {
    /**
     * Sets both the applet's initial 3D view and whether the 3D checkbox starts checked;
     * setDefault3D must be called before generateOutput to have any effect.
     */
    private boolean default3D = true;
    private GraphColourIterator colourIterator = new GraphColourIterator();

    public OutputTeeChartJava(DataContainer data) {
        super(data);
    }

    public void generateOutput(OutputStream out) throws IOException {
        GraphDataContainer data = (GraphDataContainer) this.data;

        // hasNoData is true when every series has zero points, so a list of empty series also gets
        // the no-data output.
        if (data.getSeriesList().size() == 0 || hasNoData(data)) {
            noData(out);
            return;
        }

        outputHeaderHtml(out, data);

        // The textarea is written ahead of the script because the chart.setData line inside
        // initChart reads it back by its id.
        outputTextareaDataPoints(out, prepareStackedData(data));
        outputJavascriptHeader(out);

        outputChartHeader(data, out);

        outputAxisLabels(out, data);

        outputInitial3DState(out);

        outputSeriesData(out, data);

        outputAxesConfig(out, data);

        outputLegend(data, out);

        // This runs inside initChart, after the series, axes and legend lines above, and feeds the
        // hidden textarea text into the applet.
        outputToStream(out, "chart.setData(document.getElementById(\"datatextarea\").value);\r\n");

        outputToStream(out, "showChart();\r\n");

        // Closes the initChart function opened in outputJavascriptHeader.
        outputToStream(out, "}\r\n");

        outputChange3dFunction(data, out);

        outputShowChartFunction(data, out);

        outputJavascriptFooter(out);

        outputHeaderButtonsAndText(out);
        outputAppletDefinition(out);
        outputFooterHtml(out);
    }

    private void outputInitial3DState(OutputStream out) throws IOException {
        outputToStream(out, "chart.getAspect().setView3D(" + default3D + ");\r\n");
    }

    private void outputJavascriptFooter(OutputStream out) throws IOException {
        outputToStream(out, "</script>\r\n");
    }

    /**
     * Opens the script block and initChart. Until document.chart exists and reports itself active,
     * the function schedules itself again after 200 ms and returns; an exception during these
     * checks returns false without scheduling a retry.
     */
    private void outputJavascriptHeader(OutputStream out) throws IOException {
        outputToStream(out, "<script type=\"text/javascript\" language=\"JavaScript\">\r\n");

        outputToStream(out, "function initChart() {\r\n");
        outputToStream(out, "  var chart = document.chart;\r\n");
        outputToStream(out, "  try {\r\n");
        outputToStream(out, "          if(!chart) {\r\n");
        outputToStream(out, "                  setTimeout(initChart, 200);\r\n");
        outputToStream(out, "                  return false;\r\n");
        outputToStream(out, "          }\r\n");

        outputToStream(out, "          if(!chart.isActive()) {\r\n");
        outputToStream(out, "                  setTimeout(initChart, 200);\r\n");
        outputToStream(out, "                  return false;\r\n");
        outputToStream(out, "          }\r\n");
        outputToStream(out, "  } catch(e) { return false; }\r\n");
    }

    private void outputFooterHtml(OutputStream out) throws IOException {
        outputToStream(out, "</body></html>\n");
    }

    /**
     * The applet starts with height 0; showChart later sets the element's height to 80%, so the
     * chart only takes up space once initChart has got past its readiness checks.
     */
    private void outputAppletDefinition(OutputStream out) throws IOException {
        AppletTag tag = new AppletTag();
        tag.attribute("codebase", ".");
        tag.attribute("archive", "java/UptimeTeeChartSigned.jar");
        tag.attribute("code", UptimeTeeChartApplet.class.getName());
        tag.attribute("width", "90%");
        tag.attribute("height", "0");
        tag.attribute("id", "chart");
        tag.attribute("name", "chart");
        tag.attribute("align", "middle");
        tag.attribute("vspace", "10");
        tag.attribute("hspace", "10");
        tag.param("scriptable", "true");
        tag.param("type", "application/x-java-applet;version=1.6");
        tag.param("pluginspage", "http://www.java.com/en/download/");

        outputToStream(out, tag.toString());
    }

    /**
     * Explicit left-axis settings are written only when the container lists no axis units; with
     * units present, outputAxisLabels and outputSeriesAxisConfig handle the axes instead.
     */
    private void outputAxesConfig(OutputStream out, GraphDataContainer data) throws IOException {
        // TODO This stuff isn't very dynamic or well thought-out :/
        if (data.getAxesUnits().size() == 0) {
            outputLeftAxisConfig(data, out);
        }
    }

    /**
     * Series are created in list order, so each one's index here matches the series index used for
     * its points, unless stacked data was expanded. Stacked area takes priority over Gantt, and
     * line series is the fallback.
     */
    private void outputSeriesData(OutputStream out, GraphDataContainer data) throws IOException {
        List<Series> seriesList = data.getSeriesList();

        // Index of the current series, used to assign it to a vertical axis
        int count = -1;
        for (Series series : seriesList) {
            count++;

            Color seriesColour = getSeriesColour(series);

            if (data.isStackedArea()) {
                addStackedAreaSeries(out, series, seriesColour);
            } else if (data.isGantt()) {
                addGanttSeries(out, data, series, seriesColour);
            } else {
                addLineSeries(out, series, seriesColour);
            }

            outputSeriesAxisConfig(out, data, count, series);
        }

        // Reset so the iterator starts from its first colour again on the next pass.
        colourIterator.resetColourCounter();
    }

    /**
     * Each point is written with the index of its series and that series' colour. count goes up
     * only after a series' points are written, so the first series' points carry 0 and the
     * second's carry 1.
     */
    private void outputTextareaDataPoints(OutputStream out, List<Series> seriesList) throws IOException {
        outputToStream(out, "<textarea style=\"display:none;\" id=\"datatextarea\" >");
        int count = 0;
        for (Series series : seriesList) {
            List<DataPoint> datapoints = series.getSeries();
            Color seriesColour = getSeriesColour(series);
            for (DataPoint dataPoint : datapoints) {
                outputToStream(out, dataPoint.getTeeChartJavaOutput(count, seriesColour));
            }
            count++;
        }
        // Reset before outputSeriesData runs, so the series definitions draw colours from the same
        // starting point as the textarea.
        colourIterator.resetColourCounter();
        outputToStream(out, "</textarea>");

    }

    /**
     * The iterator is consulted for every series, even one with its own colour, so the iterator's
     * position depends only on how many series came before, not on which of them had explicit
     * colours.
     */
    private Color getSeriesColour(Series series) {
        Color seriesColour = colourIterator.getTeeChartJavaColour();
        if (series.hasColour()) {
            seriesColour = series.getTeeChartJavaColour();
        }
        return seriesColour;
    }

    /**
     * The series goes to the right axis (1) only when its units sit at index 1 of the axes units.
     * Index 0, not found (-1) and index 2 or higher all go to the left axis (0). For example, with
     * units [%, ms, MB], a series in MB gets index 2 and so axis 0.
     */
    private void outputSeriesAxisConfig(OutputStream out, GraphDataContainer data, int count, Series s) throws IOException {
        if (data.getAxesUnits().size() > 0) {
            int axisIndex = data.getAxesUnits().indexOf(s.getUnits());

            String axis = "0";
            if (axisIndex == 1) {
                axis = "1";
            }
            outputToStream(out, "chart.setSeriesVerticalAxis(" + count + "," + axis + ");\r\n");
        }
    }

    /**
     * The friendly name is escaped to sit inside a double-quoted JavaScript string; the colour is
     * passed as three separate 0–255 integers.
     */
    public void addStackedAreaSeries(OutputStream out, Series s, Color seriesColour) throws IOException {
        outputToStream(out, "chart.addStackedAreaSeries(\"" + escapeJavaScript(s.getFriendlyName()) + "\"," + seriesColour.getRed()
                + "," + seriesColour.getGreen() + "," + seriesColour.getBlue() + ");\r\n");
    }

    /**
     * Same as the other series calls, with the container's Gantt vertical size appended as a fifth
     * argument.
     */
    public void addGanttSeries(OutputStream out, GraphDataContainer data, Series s, Color seriesColour) throws IOException {
        outputToStream(out, "chart.addGanttSeries(\"" + escapeJavaScript(s.getFriendlyName()) + "\"," + seriesColour.getRed()
                + "," + seriesColour.getGreen() + "," + seriesColour.getBlue() + "," + data.getGanttVerticalSize() + ");\r\n");
    }

    public void addLineSeries(OutputStream out, Series s, Color seriesColour) throws IOException {
        outputToStream(out, "chart.addLineSeries(\"" + escapeJavaScript(s.getFriendlyName()) + "\"," + seriesColour.getRed()
                + "," + seriesColour.getGreen() + "," + seriesColour.getBlue() + ");\r\n");
    }

    /**
     * Only stacked-area charts replace the series with the combiner's expanded series; other
     * charts use the container's list unchanged.
     */
    private List<Series> prepareStackedData(GraphDataContainer data) {

        List<Series> seriesList = data.getSeriesList();
        if (data.isStackedArea()) {
            seriesList = prepareStackedData(seriesList, data.isSynchronous());
        }
        return seriesList;
    }


    /**
     * The buttons call editor and export methods on the applet, and the checkbox starts checked
     * when default3D is true. The closing markup ends the left cell and table opened by
     * outputHeaderHtml.
     */
    private void outputHeaderButtonsAndText(OutputStream out) throws IOException {
        outputToStream(out, "<input class='FormButton' type='button' value='Show Editor dialog' onclick='chart.showEditor();'/>\r\n");
        outputToStream(out, "<input class='FormButton' type='button' value='Export chart' onclick='chart.showExport()'/>\r\n");
        String checked = "";
        if (default3D) {
            checked = "checked";
        }
        outputToStream(out, "<input class='Info' type='checkbox' value='3D' onclick='change3D()' name='cdmChart5' " + checked + "/><span class=\"Info\">3D</span>\r\n");
        outputToStream(out, "</td><td class='Info' valign=\"bottom\" align=\"right\" nowrap=\"nowrap\">up.time</td></tr></table>\r\n");
    }

    /**
     * Looks up the applet by its id and flips its current 3D view.
     */
    private void outputChange3dFunction(GraphDataContainer data, OutputStream out) throws IOException {
        outputToStream(out, "function change3D() {\r\n");
        outputToStream(out, "var chart = document.getElementById(\"chart\");\r\n");
        outputToStream(out, "chart.getAspect().setView3D(!chart.getAspect().getView3D());\r\n");
        outputToStream(out, "}\r\n");
    }

    /**
     * Reveals the applet by raising its element's height from the 0 set in the applet tag.
     */
    private void outputShowChartFunction(GraphDataContainer data, OutputStream out) throws IOException {
        outputToStream(out, "function showChart() {\r\n");
        outputToStream(out, "var wrap = document.getElementById(\"chart\");\r\n");
        outputToStream(out, "wrap.style.height = \"80%\";\r\n");
        outputToStream(out, "}\r\n");
    }

    /**
     * For synchronous data, setCombineEqualTimes must be called before combine() to take effect;
     * the expanded series list is what gets written into the textarea.
     */
    private List<Series> prepareStackedData(List<Series> seriesList, boolean synchronous) {
        StackedAreaSeriesCombiner combiner = new StackedAreaSeriesCombiner();
        combiner.setSeriesList(seriesList);
        if (synchronous) {
            combiner.setCombineEqualTimes();
        }
        combiner.combine();

        return combiner.getExpandedSeries();
    }

    private void outputHeaderHtml(OutputStream out, GraphDataContainer data) throws IOException {
        outputToStream(out, "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
        outputToStream(out, "\n<html xmlns=\"http://www.w3.org/1999/xhtml\" lang=\"en\" xml:lang=\"en\">");
        outputToStream(out, "<head>");
        outputToStream(out, "<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\" />");
        outputToStream(out, "<title>" + escapeHtml(getEntityPrefix(data) + data.getHeaderLine1() + " " + data.getHeaderLine2()) + "</title>");
        outputToStream(out, "<link href=\"styles/uptime.css\" rel=\"stylesheet\" type=\"text/css\"/>\n");
        
        outputToStream(out, "<style type=\"text/css\">\n");
        outputToStream(out, "html,body{\n");
        outputToStream(out, "margin:0;\n");
        outputToStream(out, "padding:0;\n");
        outputToStream(out, "height:100%;\n");
        outputToStream(out, "border:none\n");
        outputToStream(out, "}\n");
        outputToStream(out, "</style>\n");
        
        outputToStream(out, "</head>");
        // onload starts the initChart polling defined in the script.
        outputToStream(out, "<body class=\"graph\" onload=\"initChart()\" text=\"#333333\">\n");
        outputToStream(out, "<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">");
        outputToStream(out, "<tr>");
        outputToStream(out, "<td align=\"left\" width=\"90%\">\n");
    }

    /**
     * One non-empty series is enough to count as data.
     */
    private boolean hasNoData(GraphDataContainer data) {
        boolean hasData = false;
        for (Series s : data.getSeriesList()) {
            if (s.getSeries().size() != 0) {
                hasData = true;
            }
        }
        return (!hasData);
    }

    /**
     * Units are collapsed first, so three or more units still fit on the two axes; position 0
     * labels the left axis and position 1 the right. An axis whose unit type code is 2 also gets
     * an increment of 1.
     */
    public void outputAxisLabels(OutputStream out, GraphDataContainer data) throws IOException {
        List<String> axesUnitsCombined = collapseUnits(data.getAxesUnits());

        // At most two vertical axes: left and right
        int axesCount = Math.min(2, axesUnitsCombined.size());

        for (int i = 0; i < axesCount; i++) {
            int axisType = data.lookupUnitType(axesUnitsCombined.get(i));
            String axisRef = getAxisName(i);

            outputToStream(out, axisRef + ".getTitle().setText(\"" + escapeJavaScript(axesUnitsCombined.get(i)) + "\");\r\n");
            outputToStream(out, axisRef + ".setVisible(true);\r\n");

            // TODO need to sort all this axis setting out - maybe use axis index constants instead of 0/1
            if (axisType == 2) {
                outputToStream(out, axisRef + ".setIncrement(1);\r\n");
            }
        }
    }

    /**
     * With fewer than three units the caller's own list is returned. With three or more, the
     * second unit is kept alone at position 1 for the right axis, and all the others are imploded
     * with ", " into one label at position 0 for the left axis.
     */
    public List<String> collapseUnits(List<String> axesUnits) {
        // We only need to change things if there is 3+ units
        if (axesUnits.size() < 3) {
            return axesUnits;
        }

        // Copy the list so the caller's list is not modified
        List<String> axesUnitsCopy = new ArrayList<String>(axesUnits);

        String second = axesUnitsCopy.get(1);

        // Remove the second element before we implode
        axesUnitsCopy.remove(1);

        Imploder i = new Imploder();

        List<String> result = new ArrayList<String>();

        //TODO we may need to add support for line breaks here
        result.add(i.implode(", ", axesUnitsCopy));
        result.add(second);

        return result;
    }

    /**
     * 0 gives the left axis; any other index gives the right axis.
     */
    private String getAxisName(int i) {
        String axisName = "chart.getAxes().";

        if (i == 0) {
            return (axisName + "getLeft()");
        } else {
            return (axisName + "getRight()");
        }
    }

    private void outputChartHeader(GraphDataContainer data, OutputStream output) throws IOException {
        String line1 = getEntityPrefix(data) + data.getHeaderLine1();
        String line2 = data.getHeaderLine2();

        outputToStream(output, "chart.setHeaderLines(\"" + escapeJavaScript(line1) + "\",\"" + escapeJavaScript(line2) + "\");\r\n");
    }

    /**
     * Booleans and numbers are written as Java string conversions; only the label is escaped.
     */
    private void outputLeftAxisConfig(GraphDataContainer data, OutputStream output) throws IOException {
        // Left-axis

        outputToStream(output, "chart.setLeftAxisAutomaticMax(" + data.isLeftAxisAutomaticMaximum() + ");\r\n");
        outputToStream(output, "chart.setLeftAxisAutomaticMin(" + data.isLeftAxisAutomaticMinimum() + ");\r\n");
        outputToStream(output, "chart.setLeftAxisMin(" + data.getLeftAxisMinimum() + ");\r\n");
        outputToStream(output, "chart.setLeftAxisMax(" + data.getLeftAxisMaximum() + ");\r\n");
        outputToStream(output, "chart.setLeftAxisIncrement(" + data.getLeftAxisIncrement() + ");\r\n");
        outputToStream(output, "chart.setLeftAxisTitle(\"" + escapeJavaScript(data.getLeftAxisLabel()) + "\");\r\n");
    }

    /**
     * The legend position value is written into the call as is.
     */
    private void outputLegend(GraphDataContainer data, OutputStream output) throws IOException {
        if (data.isDisplayLegend()) {
            outputToStream(output, "chart.showLegend(" + data.getLegendPosition() + ");\r\n");
        } else {
            outputToStream(output, "chart.hideLegend();\r\n");
        }
    }

    public void setDefault3D(boolean b) {
        this.default3D = b;
    }

    private static String escapeJavaScript(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '"') {
                sb.append("\\\"");
            } else if (c == '\'') {
                sb.append("\\'");
            } else if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * null becomes the text "null"; the five HTML-special characters become entities and all other
     * characters are copied unchanged.
     */
    private static String escapeHtml(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '&') {
                sb.append("&amp;");
            } else if (c == '<') {
                sb.append("&lt;");
            } else if (c == '>') {
                sb.append("&gt;");
            } else if (c == '"') {
                sb.append("&quot;");
            } else if (c == '\'') {
                sb.append("&#39;");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
