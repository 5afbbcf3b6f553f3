/*
 * Renders a graph data container as an HTML page that embeds an ActiveX chart control named
 * TChart0 and configures it from a VBScript Window_onload sub. generateOutput writes the page in
 * one pass, and falls back to the inherited noData page when no series holds a point. Inside
 * onload, helper methods append the header, print margins and axis titles, then one chart series
 * per Series, then axis styling, left-axis limits and legend settings. Every helper writes
 * dot-prefixed lines, so it must run between the With TChart0 and End With lines that
 * generateOutput writes around it. Text taken from the data goes through vbString inside the
 * script and through escapeHtml in the page title.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.GraphColourIterator;
import com.meldaro.uptime.base.display.graph.GraphDataContainer;
import com.meldaro.uptime.base.util.Imploder;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OutputActiveX extends Output {

    /**
     * When false, the onload script turns View3D off and the 3D checkbox is rendered unchecked;
     * when true, nothing is written for View3D. Set it through setDefault3D before calling
     * generateOutput.
     */
    private boolean default3D = true;

    public OutputActiveX(DataContainer data) {
        super(data);
    }

    /**
     * Requires this.data to be a GraphDataContainer, or the cast throws ClassCastException. The
     * chart page is written only when at least one series has a point: two series with 0 and 3
     * points give the chart, while an empty series list or all-empty series give the noData page.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void generateOutput(OutputStream out) throws IOException {

        GraphDataContainer data = (GraphDataContainer) this.data;
        GraphColourIterator colourIterator = new GraphColourIterator();
        boolean hasData = false;
        for (Series s : data.getSeriesList()){
            if (s.getSeries().size() !=0 )
                hasData=true;
        }
        if ((data.getSeriesList().size() != 0 && hasData)) {
            outputToStream(out, "<html>");
            outputToStream(out, "<head><title>" + escapeHtml(getEntityPrefix(data) +
                    data.getHeaderLine1() + " " + data.getHeaderLine2()) + "</title></head>");
            outputToStream(out, "<body class='graph' leftmargin=0 topmargin=0 rightmargin=0 bottommargin=0 marginwidth=0 marginheight=0  text='#333333'>\n");
            outputToStream(out, "<link href='styles/uptime.css' rel='stylesheet' type='text/css'>\n");
            outputToStream(out, "<table width=100% height=100% border=0 cellpadding=0 cellspacing=0 valign=top halign=left>");
            outputToStream(out, "<tr>");
            outputToStream(out, "<td width=90%>\n");
            // Change3D is bound to the 3D checkbox written further down and flips View3D on the
            // control.
            outputToStream(out, "<script language=\"VBScript\">\r\n");
            outputToStream(out, "Sub Change3D()\r\n");
            outputToStream(out, "TChart0.Aspect.View3D = Not TChart0.Aspect.View3D\r\n");
            outputToStream(out, "End Sub\r\n");
            // Window_onload does the whole chart setup inside one With TChart0 block, which stays
            // open until the End With near the end of this method; the helpers called in between
            // depend on it.
            outputToStream(out, "Sub Window_onload()\r\n");
            outputToStream(out, "With TChart0\r\n");
            if (!default3D)
                outputToStream(out, ".Aspect.View3D = False\r\n");
            outputToStream(out, ".Aspect.Chart3DPercent = 5\r\n");
            outputToStream(out, ".Panel.Color = RGB(255,255,255)\r\n");
            outputToStream(out, ".Walls.Left.Color = 13224393\r\n");
            outputToStream(out, ".Walls.Left.Pen.Color = 12171705\r\n");
            outputToStream(out, ".Walls.Left.Pen.Visible = False\r\n");
            outputToStream(out, ".Walls.Right.Pen.Color = 13224393\r\n");
            outputToStream(out, ".Walls.Right.Color = clWhite\r\n");
            outputToStream(out, ".Walls.Back.Pen.Color = 13224393\r\n");

            outputToStream(out, ".Walls.Bottom.Pen.Color = 13224393\r\n");

            outputHeader(data, out);

            // Opens and closes its own With on TChart0.Printer, so the lines that follow bind to
            // TChart0 again.
            outputPrintPreview(data, out);

            outputAxisLabels(out, data);

            Series s;
            // count starts at -1 and is incremented before use, so the first series written is
            // Series(0), the next Series(1), and so on.
            int count = -1;
            String axis;
            List<Series> seriesList = data.getSeriesList();
            // For stacked areas, the series are replaced by the combiner's expanded series; with
            // synchronous data it also combines points at equal times. The loop below walks this
            // expanded list, not data.getSeriesList().
            if (data.isStackedArea()) {
                StackedAreaSeriesCombiner combiner = new StackedAreaSeriesCombiner();
                combiner.setSeriesList(seriesList);
                if (data.isSynchronous())
                    combiner.setCombineEqualTimes();
                combiner.combine();
                seriesList = combiner.getExpandedSeries();
            }

            boolean gantt = data.isGantt();
            for (Iterator<Series> i = seriesList.iterator(); i.hasNext();) {
                s = i.next();
                count++;
                // The colour iterator advances once per series even when the series has its own
                // colour, so a series' default colour depends only on its position in the list.
                String seriesColour = colourIterator.getAXColour();
                String seriesPenColour = colourIterator.getAXPenColour();
                if (s.hasColour()) {
                    seriesColour = s.getActiveXColour();
                    seriesPenColour = s.getActiveXPenColour();
                }
                if (data.isStackedArea()) {
                    //Add the area series
                    outputToStream(out, ".AddSeries(3)\r\n");
                    outputToStream(out, ".Series(" + count + ").asArea.MultiArea = 1\r\n");
                    outputToStream(out, ".Series(" + count + ").asArea.AreaPen.Visible = False\r\n");
                } else {
                    if (gantt) {
                            outputToStream(out, ".AddSeries(8)\r\n");
                            outputToStream(out, ".Series(" + count + ").asGantt.Pointer.VerticalSize = " + data.getGanttVerticalSize() + "\r\n");
                    } else {
                        //Add the line series
                        outputToStream(out, ".AddSeries(0)\r\n");
                        outputToStream(out, ".Series(" + count + ").asLine.Stairs = True\r\n");
                    }
                }
                outputToStream(out, ".Series(" + count + ").Title = " + vbString(s.getFriendlyName()) + "\r\n");
                outputToStream(out, ".Series(" + count + ").color = " + seriesColour + "\r\n");
                outputToStream(out, ".Series(" + count + ").Pen.Color = " + seriesPenColour + "\r\n");
                outputToStream(out, ".Series(" + count + ").Marks.Visible = False\r\n");

                // Each point's script text comes from DataPoint.getActiveXOutput, which receives
                // the series index and colour; new date and time formatters are built for every
                // point.
                for (Iterator<DataPoint> k = s.getSeries().iterator(); k.hasNext();) {

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                    //The data series
                    DataPoint p = k.next();
                    String pointOutput = p.getActiveXOutput(dateFormat,
                            timeFormat, count, seriesColour);
                    outputToStream(out, pointOutput);

                } //for dataPoints

                outputToStream(out, ".Series(" + count + ").XValues.DateTime = True\r\n");
                // A series gets an axis only when units are registered. The unit at index 1 gives
                // VerticalAxis 1, and every other index, including -1 for an unknown unit, gives
                // 0. This matches outputAxisLabels and collapseUnits, which keep the second unit
                // alone and fold the rest together. Example: units [ms, %, s] put a series in s
                // (index 2) on axis 0.
                if (data.getAxesUnits().size() > 0) {
                    int axisIndex = data.getAxesUnits().indexOf(s.getUnits());
                    axis = "0";
                    if (axisIndex == 1) {
                        axis = "1";
                    }
                    outputToStream(out, ".Series(" + count + ").VerticalAxis = " + axis + "\r\n");
                }

			} //for series

            outputToStream(out, ".Axis.Bottom.Labels.DateTimeFormat = \"yyyy-mm-dd hh:mm\" \r\n");
            colourIterator.resetColourCounter();
            outputToStream(out, ".Axis.Bottom.Labels.Angle = 90\r\n");
            outputToStream(out, ".Axis.Bottom.Visible = True\r\n");
            outputToStream(out, ".Axis.Bottom.GridPen.Color = 14408667\r\n");
            outputToStream(out, ".Axis.Bottom.GridPen.Style = 7\r\n");
            outputToStream(out, ".Axis.Bottom.Labels.Font.Color = RGB(102,102,102)\r\n");

            outputToStream(out, ".Axis.Bottom.MinorTicks.Color = 13224393\r\n");
            outputToStream(out, ".Axis.Bottom.Ticks.Color = 13224393\r\n");
            outputToStream(out, ".Axis.Bottom.TicksInner.Color = 13224393\r\n");
            outputToStream(out, ".Axis.Bottom.AxisPen.Visible = False\r\n");

            outputToStream(out, ".Axis.Left.Visible = True\r\n");
            outputToStream(out, ".Axis.Left.GridPen.Color = 14408667\r\n");
            outputToStream(out, ".Axis.Left.GridPen.Style = 7\r\n");
            outputToStream(out, ".Axis.Left.Labels.Font.Color = RGB(102,102,102)\r\n");
            outputToStream(out, ".Axis.Left.Title.Font.Color = RGB(102,102,102)\r\n");
            outputToStream(out, ".Axis.Left.MinorTicks.Color = 13224393\r\n");
            outputToStream(out, ".Axis.Left.Ticks.Color = 13224393\r\n");
            outputToStream(out, ".Axis.Left.TicksInner.Color = 13224393\r\n");
            outputToStream(out, ".Axis.Left.AxisPen.Visible = False\r\n");

            outputToStream(out, ".Axis.Depth.Labels.Font.Color = 11053224\r\n");

            // Left-axis limits and its label come from the container only when no units are
            // registered; otherwise outputAxisLabels has already written the axis titles.
            if (data.getAxesUnits().size() == 0) {
                outputLeftAxisConfig(data, out);
            }

            outputLegend(data, out);
            outputLegendPosition(data, out);

            outputToStream(out, "End With\r\n");
            outputToStream(out, "end sub\r\n");

            // Written after the onload sub ends, as a separate sub, so that double-clicking the
            // chart opens its editor.
            outputDoubleClickSub(out);

            outputToStream(out, "</script>\r\n");

            // These buttons call methods on TChart0, and the checkbox calls the Change3D sub
            // written above.
            outputToStream(out, "<input class='formbutton' type='button' value='Show Editor dialog' " +
                    "onclick='TChart0.ShowEditor' name='cdmChart2'>\n");
            outputToStream(out, "<input class='formbutton' type='BUTTON' value='Show Print Preview' " +
                    "onclick='TChart0.Printer.ShowPreview' name='cdmChart3'>\n");
            outputToStream(out, "<input class='formbutton' type='button' value='Export chart' " +
                    "onclick='TChart0.Export.ShowExport' name='cdmChart4'>\n");
            // The initial checkbox state mirrors default3D, so it agrees with the View3D setting
            // chosen in the onload script.
            String threeDchecked = default3D ? "checked" : "";
            outputToStream(out, "<input class='Info' type='checkbox' value='3D' " +
                    "onclick='Change3D' name='cdmChart5' " + threeDchecked + "><font class=Info>3D\n");
            outputToStream(out, "<td class='Info' valign=bottom align=right nowrap>up.time</td></tr>");
            outputToStream(out, "<tr height=100%><td colspan=2  width=100%>\n");
            // The script addresses this object by its id TChart0, so the id and the script must
            // stay in step.
            outputToStream(out, "<object id=\"TChart0\" CODEBASE=\"/chart/teechart7.cab#Version=7,0,0,0\" TYPE=\"application/x-oleobject\" width=\"100%\" height=\"100%\" classid=\"CLSID:FAB9B41C-87D6-474D-AB7E-F07D78F2422E\" ></object>\r\n");
            outputToStream(out, "</td></tr></table>\n");
            outputToStream(out, "</html>\n");
        } else {
            noData(out);
        }
    }

    /**
     * Writes one With block per axis, up to two: the first collapsed unit titles the left axis and
     * the second the right. With no units it writes nothing. An axis whose unit type looks up as 2
     * also gets Increment 1. It must be called inside the With TChart0 block.
     */
    public void outputAxisLabels(OutputStream out, GraphDataContainer data) throws IOException {
        String axisName;

        List<String> axesUnitsCombined = collapseUnits(data.getAxesUnits());

        // at most two axes are labelled: with three or more units, all but the
        // second are imploded onto the left axis and the second goes on the right

        int axesCount = Math.min(2, axesUnitsCombined.size());
        for (int i = 0; i < axesCount; i++) {
            int axisType = data.lookupUnitType(axesUnitsCombined.get(i));
            axisName = getAxisName(i);
            outputToStream(out, " With " + axisName + "\r\n");
            outputToStream(out, " .Title.Caption = " + vbString(axesUnitsCombined.get(i)) + "\r\n");
            outputToStream(out, " .Visible = true\r\n");

            if (axisType == 2) {
                outputToStream(out, " .Increment = 1\r\n");
            }

            outputToStream(out, " End With\r\n");
        }

    }

    /**
     * Returns the input list itself when it has fewer than three units. Otherwise it builds a new
     * two-entry list and leaves the input unchanged: the second unit is removed from a copy, the
     * rest are joined with ", ", and the second unit is appended last. Example: [a, b, c, d]
     * becomes ["a, c, d", "b"].
     */
    public List<String> collapseUnits(List<String> axesUnits) {
        if (axesUnits.size() < 3) {
            return axesUnits;
        }

        List<String> axesUnitsCopy = new ArrayList<String>(axesUnits);
        String second = axesUnitsCopy.get(1);
        axesUnitsCopy.remove(1);
        Imploder i = new Imploder();
        List<String> result = new ArrayList<String>();
        result.add(i.implode(", ", axesUnitsCopy));
        result.add(second);
        return result;

    }

    /**
     * Turns any text into a double-quoted VBScript string literal. Embedded quotes are doubled,
     * and control characters plus <, > and & are spliced in as ChrW(code), so the text can neither
     * end the literal nor the script element. A null value becomes the text null. Example: a"b<c
     * becomes "a""b" & ChrW(60) & "c".
     */
    private static String vbString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"') {
                sb.append("\"\"");
            } else if (c < 0x20 || c == '<' || c == '>' || c == '&') {
                sb.append("\" & ChrW(").append((int) c).append(") & \"");
            } else {
                sb.append(c);
            }
        }
        sb.append('"');
        return sb.toString();
    }

    /**
     * Used only for the title text, where VBScript quoting does not apply; ' becomes &#39; and "
     * becomes &quot;, so 'x"y' turns into &#39;x&quot;y&#39;. A null text throws
     * NullPointerException.
     */
    private static String escapeHtml(String text) {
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

    /**
     * Index 0 maps to the left axis and any other index to the right; outputAxisLabels never
     * passes more than 1.
     */
    private String getAxisName(int i) {
        String axisName;
        if (i == 0) {
            axisName = " .Axis.Left ";
        } else {
            axisName = " .Axis.Right ";
        }
        return axisName;
    }

    private void outputHeader(GraphDataContainer data, OutputStream output) throws IOException {
        if (data.isDisplayHeader()) {
            outputToStream(output, ".Header.Text.Clear\r\n");
            if (data.getHeaderLine1() != null) {
                outputToStream(output, ".Header.Text.Add " + vbString(getEntityPrefix(data) + data.getHeaderLine1()) + "\r\n");
            }
            if (data.getHeaderLine2() != null) {
                outputToStream(output, ".Header.Text.Add " + vbString(data.getHeaderLine2()) + "\r\n");
            }
            outputToStream(output, ".Header.Font.Color = RGB(102,102,102)\r\n");
            outputToStream(output, ".Header.Font.Name = \"Verdana\"\r\n");
            outputToStream(output, ".Header.Font.Height = 12\r\n");
        }
    }

    /**
     * Turns off proportional printing and sets margins of 5 on all four sides, inside its own With
     * TChart0.Printer block.
     */
    private void outputPrintPreview(DataContainer data, OutputStream output) throws IOException {
        outputToStream(output, "With TChart0.Printer\r\n");
        outputToStream(output, ".PrintProportional = False\r\n");
        //Margins of full page
        outputToStream(output, ".MarginLeft = 5\r\n");
        outputToStream(output, ".MarginTop = 5\r\n");
        outputToStream(output, ".MarginRight = 5\r\n");
        outputToStream(output, ".MarginBottom = 5\r\n");
        outputToStream(output, "End With\r\n");
    }

    /**
     * -1 means an unset minimum, maximum or increment, and then no line is written for it; the two
     * automatic flags are always written. The label goes through vbString, so a null label shows
     * as the text null.
     */
    private void outputLeftAxisConfig(GraphDataContainer data, OutputStream output) throws IOException {
        outputToStream(output, ".Axis.Left.AutomaticMaximum = " + (data.isLeftAxisAutomaticMaximum() ? "True" : "False") + "\r\n");
        outputToStream(output, ".Axis.Left.AutomaticMinimum = " + (data.isLeftAxisAutomaticMinimum() ? "True" : "False") + "\r\n");

        if (data.getLeftAxisMinimum() != -1) {
            outputToStream(output, ".Axis.Left.Minimum = " + data.getLeftAxisMinimum() + "\r\n");
        }

        if (data.getLeftAxisMaximum() != -1) {
            outputToStream(output, ".Axis.Left.Maximum = " + data.getLeftAxisMaximum() + "\r\n");
        }

        if (data.getLeftAxisIncrement().doubleValue() != -1.0) {
            outputToStream(output, ".Axis.Left.Increment = " + data.getLeftAxisIncrement() + "\r\n");
        }

        outputToStream(output, ".Axis.Left.Title.Caption = " + vbString(data.getLeftAxisLabel()) + "\r\n");
    }

    /**
     * A visible legend gets a fixed style with check boxes; otherwise the legend is hidden.
     * Alignment is written separately by outputLegendPosition, which makes the same display check.
     */
    private void outputLegend(GraphDataContainer data, OutputStream output) throws IOException {
        if (data.isDisplayLegend()) {
            outputToStream(output, ".Legend.Color = 15724527\r\n");
            outputToStream(output, ".Legend.Font.Color = RGB(102,102,102)\r\n");
            outputToStream(output, ".Legend.Font.Name = Verdana\r\n");
            outputToStream(output, ".Legend.Frame.Color = 13224393\r\n");
            outputToStream(output, ".Legend.HorizMargin = 10\r\n");
            outputToStream(output, ".Legend.LegendStyle = lsSeries\r\n");
            outputToStream(output, ".Legend.Shadow.Color = 13224393\r\n");
            outputToStream(output, ".Legend.Shadow.HorizSize = 4\r\n");
            outputToStream(output, ".Legend.Shadow.HorizSize = 4\r\n");
            outputToStream(output, ".Legend.TopPos = 12\r\n");
            outputToStream(output, ".Legend.CheckBoxes = True\r\n");
        } else {
            outputToStream(output, ".Legend.Visible = false\r\n");
        }
    }

    /**
     * getLegendPosition is inserted unquoted, so it must already be a valid VBScript value.
     */
    private void outputLegendPosition(GraphDataContainer data, OutputStream output) throws IOException {
        if (data.isDisplayLegend()) {
            outputToStream(output, ".Legend.Alignment = " + data.getLegendPosition() +  "\r\n");
        }
    }

    private void outputDoubleClickSub(OutputStream output) throws IOException {
        outputToStream(output, "Sub TChart0_OnDblClick()\r\n");
        outputToStream(output, "TChart0.ShowEditor\r\n");
        outputToStream(output, "end sub\r\n");
    }

    /**
     * Takes effect on the next generateOutput call.
     */
    public void setDefault3D(boolean b) {
        default3D = b;
    }


}
