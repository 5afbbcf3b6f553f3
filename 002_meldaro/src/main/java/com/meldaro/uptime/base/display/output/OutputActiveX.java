/*
 * Renders a graph data container as an HTML page that embeds a charting ActiveX object with id
 * TChart0. The page configures that object from a generated VBScript Window_onload subroutine.
 * generateOutput first writes the page shell. It then emits chart commands inside one "With
 * TChart0" block: the header, printer margins, axis titles, one AddSeries block per series with
 * its points, axis styling, left-axis limits and the legend. After that it closes the script and
 * writes the buttons and the object tag. Series are added in loop order, and their zero-based
 * index is used to address them, so the emitted order matters. When there are no series, or every
 * series is empty, noData is written instead.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.GraphColourIterator;
import com.meldaro.uptime.base.display.graph.GraphDataContainer;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.util.Imploder;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OutputActiveX extends Output {

    /**
     * Starts true. It is read twice in generateOutput: once for the onload 3D setting and once for
     * the checkbox's checked state. Changing it therefore only takes effect if setDefault3D is
     * called before generating.
     */
    private boolean default3D = true;

    public OutputActiveX(DataContainer data) {
        super(data);
    }

    @Override
    public void generateOutput(OutputStream out) throws IOException {
        // The cast assumes the container handed to the constructor is a GraphDataContainer; any
        // other type fails here with ClassCastException.
        GraphDataContainer data = (GraphDataContainer) this.data;
        // A fresh iterator per call supplies fallback colours for series that carry none of their
        // own.
        GraphColourIterator colourIterator = new GraphColourIterator();
        boolean hasData = false;
        // hasData becomes true once any series has at least one point, so a list made only of
        // empty series still falls through to noData.
        for (Series s : data.getSeriesList()) {
            if (s.getSeries().size() != 0)
                hasData = true;
        }
        if ((data.getSeriesList().size() != 0) && (hasData)) {
            outputToStream(out, "<html>");
            // The title text is HTML-escaped so that <, &, and quotes in header text show
            // literally. A null header line becomes the text "null" here through concatenation,
            // whereas outputHeader skips null lines.
            outputToStream(out, "<head><title>" + escapeHtml(getEntityPrefix(data) + data.getHeaderLine1() + " "
                    + data.getHeaderLine2()) + "</title></head>");
            outputToStream(out,
                    "<body class='graph' leftmargin=0 topmargin=0 rightmargin=0 bottommargin=0 marginwidth=0 marginheight=0  text='#333333'>\n");
            outputToStream(out, "<link href='styles/uptime.css' rel='stylesheet' type='text/css'>\n");
            outputToStream(out,
                    "<table width=100% height=100% border=0 cellpadding=0 cellspacing=0 valign=top halign=left>");

            outputToStream(out, "<tr>");

            outputToStream(out, "<td width=90%>\n");

            outputToStream(out, "<script language=\"VBScript\">\r\n");
            // Change3D flips View3D; the 3D checkbox written near the end calls it on click.
            outputToStream(out, "Sub Change3D()\r\n");
            outputToStream(out, "TChart0.Aspect.View3D = Not TChart0.Aspect.View3D\r\n");
            outputToStream(out, "End Sub\r\n");

            // Everything from here to the "end sub" after the legend runs at page load inside one
            // With TChart0 block, so each line beginning with "." applies to TChart0.
            outputToStream(out, "Sub Window_onload()\r\n");
            outputToStream(out, "With TChart0\r\n");
            // Only the false case is written. When default3D is true nothing is emitted, and the
            // control's existing View3D setting stands.
            if (!default3D) {
                outputToStream(out, ".Aspect.View3D = False\r\n");
            }
            outputToStream(out, ".Aspect.Chart3DPercent = 5\r\n");
            outputToStream(out, ".Panel.Color = RGB(255,255,255)\r\n");
            outputToStream(out, ".Walls.Left.Color = 13224393\r\n");
            outputToStream(out, ".Walls.Left.Pen.Color = 12171705\r\n");
            outputToStream(out, ".Walls.Left.Pen.Visible = False\r\n");
            outputToStream(out, ".Walls.Right.Pen.Color = 13224393\r\n");
            outputToStream(out, ".Walls.Right.Color = clWhite\r\n");
            outputToStream(out, ".Walls.Back.Pen.Color = 13224393\r\n");
            outputToStream(out, ".Walls.Bottom.Pen.Color = 13224393\r\n");
            // The grid band tool is then configured through Items(0), which relies on it being the
            // first tool on the chart.
            outputToStream(out, ".Tools.Add 16 'tcGridBand\r\n");
            outputToStream(out, "With .Tools.Items(0).asGridBand\r\n");
            outputToStream(out, "\t.Axis = 0 'aLeft\r\n");
            outputToStream(out, "\t.Band1.Color = 16250354\r\n");
            outputToStream(out, "\t.Band2.Color = 16116201\r\n");
            outputToStream(out, "End With\r\n");

            outputHeader(data, out);

            outputPrintPreview(out);

            outputAxisLabels(out, data);

            // count starts at -1 and is incremented at the top of the loop, so the first added
            // series is addressed as .Series(0), the second as .Series(1), and so on.
            int count = -1;

            List<Series> seriesList = data.getSeriesList();

            // In stacked-area mode the list is replaced by the combiner's expanded series, so the
            // series indexes below refer to that expanded list, not to the container's original
            // series.
            if (data.isStackedArea()) {
                StackedAreaSeriesCombiner combiner = new StackedAreaSeriesCombiner();

                combiner.setSeriesList(seriesList);
                if (data.isSynchronous())
                    combiner.setCombineEqualTimes();

                combiner.combine();

                seriesList = combiner.getExpandedSeries();
            }

            boolean gantt = data.isGantt();

            for (Series s : seriesList) {
                count++;
                String seriesColour = colourIterator.getAXColour();
                String seriesPenColour = colourIterator.getAXPenColour();
                // A series that has its own colour overrides both the fill and pen colours taken
                // from the iterator.
                if (s.hasColour()) {
                    seriesColour = s.getActiveXColour();
                    seriesPenColour = s.getActiveXPenColour();
                }

                // Stacked area takes precedence over Gantt. Each branch adds a series with its own
                // type code and configures it through the matching accessor (asArea, asGantt or
                // asLine).
                if (data.isStackedArea()) {
                    outputToStream(out, ".AddSeries(3)\r\n");
                    outputToStream(out, ".Series(" + count + ").asArea.MultiArea = 1\r\n");
                    outputToStream(out, ".Series(" + count + ").asArea.AreaPen.Visible = False\r\n");
                } else if (gantt) {
                    outputToStream(out, ".AddSeries(8)\r\n");
                    outputToStream(
                            out,
                            ".Series(" + count + ").asGantt.Pointer.VerticalSize = "
                                    + data.getGanttVerticalSize() + "\r\n");
                } else {
                    outputToStream(out, ".AddSeries(0)\r\n");
                    outputToStream(out, ".Series(" + count + ").asLine.Stairs = True\r\n");
                }
                // The friendly name goes inside a VBScript string literal, so it is escaped with
                // escapeVbString rather than escapeHtml.
                outputToStream(out, ".Series(" + count + ").Title = \"" + escapeVbString(s.getFriendlyName()) + "\"\r\n");
                outputToStream(out, ".Series(" + count + ").color = " + seriesColour + "\r\n");
                outputToStream(out, ".Series(" + count + ").Pen.Color = " + seriesPenColour + "\r\n");
                outputToStream(out, ".Series(" + count + ").Marks.Visible = False\r\n");
                // Each point writes its own script lines, given the series index and colour. New
                // date and time formatters are built for every point.
                for (DataPoint p : s.getSeries()) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                    String pointOutput = p.getActiveXOutput(dateFormat, timeFormat, count, seriesColour);
                    outputToStream(out, pointOutput);
                }
                outputToStream(out, ".Series(" + count + ").XValues.DateTime = True\r\n");

                // With axis units present, a series goes on axis 1 only when its unit sits at
                // index 1 of the unit list. Anything else uses axis 0: index 0, index 2 or more,
                // or -1 for an unknown unit. This mirrors collapseUnits. For example, with units
                // [ms, %, s], a % series goes to axis 1 and an s series to axis 0, whose title
                // reads "ms, s".
                if (data.getAxesUnits().size() > 0) {
                    int axisIndex = data.getAxesUnits().indexOf(s.getUnits());
                    String axis = "0";
                    if (axisIndex == 1) {
                        axis = "1";
                    }
                    outputToStream(out, ".Series(" + count + ").VerticalAxis = " + axis + "\r\n");
                }

            }

            // Bottom-axis labels show series x values, which were marked as DateTime above, in
            // this date-time pattern, rotated by the angle set next.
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

            // Manual left-axis limits and the caption are applied only when no axis units exist.
            // Otherwise outputAxisLabels has already titled the axes from the units.
            if (data.getAxesUnits().size() == 0) {
                outputLeftAxisConfig(data, out);
            }

            outputLegend(data, out);
            outputLegendPosition(data, out);

            outputToStream(out, "End With\r\n");
            outputToStream(out, "end sub\r\n");

            // The double-click handler is written after the onload sub is closed but before the
            // script block ends, so it is a separate top-level sub.
            outputDoubleClickSub(out);

            outputToStream(out, "</script>\r\n");

            outputToStream(
                    out,
                    "<input class='formbutton' type='button' value='Show Editor dialog' onclick='TChart0.ShowEditor' name='cdmChart2'>\n");

            outputToStream(
                    out,
                    "<input class='formbutton' type='BUTTON' value='Show Print Preview' onclick='TChart0.Printer.ShowPreview' name='cdmChart3'>\n");

            outputToStream(
                    out,
                    "<input class='formbutton' type='button' value='Export chart' onclick='TChart0.Export.ShowExport' name='cdmChart4'>\n");

            // The checkbox starts checked exactly when default3D is true, matching the initial
            // view. Each click calls Change3D, which toggles it.
            String threeDchecked = (default3D) ? "checked" : "";
            outputToStream(
                    out,
                    "<input class='Info' type='checkbox' value='3D' onclick='Change3D' name='cdmChart5' "
                            + threeDchecked + "><font class=Info>3D\n");

            outputToStream(
                    out,
                    "<td class='Info' valign=bottom align=right nowrap><img src ='/images/logo/uptime.gif' style='opacity:0.4;filter:alpha(opacity=40)'></td></tr>");

            // The second row spans both columns and holds the chart object, sized to fill the
            // cell.
            outputToStream(out, "<tr height=100%><td colspan=2  width=100%>\n");
            // The id TChart0 is the name every generated script line and button handler refers to.
            outputToStream(
                    out,
                    "<object id=\"TChart0\" CODEBASE=\"/chart/teechart7.cab#Version=7,0,0,0\" TYPE=\"application/x-oleobject\" width=\"100%\" height=\"100%\" classid=\"CLSID:FAB9B41C-87D6-474D-AB7E-F07D78F2422E\" ></object>\r\n");

            outputToStream(out, "</td></tr></table>\n");

            outputToStream(out, "</html>\n");
        } else {
            // Reached when the series list is empty or all its series lack points.
            noData(out);
        }
    }

    /**
     * Writes at most two axis title blocks: index 0 for the left axis and index 1 for the right
     * axis. Titles come from collapseUnits, and an INTEGER unit type forces an increment of 1. For
     * a merged title such as "unit1, unit3, unit4", lookupUnitType receives the joined text rather
     * than a single unit name.
     */
    public void outputAxisLabels(OutputStream out, GraphDataContainer data) throws IOException {
        List<String> axesUnitsCombined = collapseUnits(data.getAxesUnits());

        // Caps the loop at the two axes that getAxisName distinguishes.
        int axesCount = Math.min(2, axesUnitsCombined.size());

        for (int i = 0; i < axesCount; i++) {
            ErdcDataType axisType = data.lookupUnitType(axesUnitsCombined.get(i));
            String axisName = getAxisName(i);
            outputToStream(out, " With " + axisName + "\r\n");
            outputToStream(out, " .Title.Caption = \"" + escapeVbString(axesUnitsCombined.get(i)) + "\"\r\n");
            outputToStream(out, " .Visible = true\r\n");

            if (axisType == ErdcDataType.INTEGER) {
                outputToStream(out, " .Increment = 1\r\n");
            }

            outputToStream(out, " End With\r\n");
        }
    }

    /**
     * Lists of fewer than three units are returned as the same instance. Longer lists keep the
     * second unit on its own and join all the others, in order, with ", ". For example, [a, b, c,
     * d] gives ["a, c, d", "b"]. Working on a copy leaves the caller's list unchanged.
     */
    public List<String> collapseUnits(List<String> axesUnits) {
        if (axesUnits.size() < 3)
            return axesUnits;

        List<String> axesUnitsCopy = new ArrayList<String>(axesUnits);

        String second = axesUnitsCopy.get(1);
        axesUnitsCopy.remove(1);

        List<String> result = new ArrayList<String>();
        result.add(Imploder.implode(", ", axesUnitsCopy));
        result.add(second);

        return result;
    }

    /**
     * String.valueOf turns null into "null". Only &, <, >, double quote and single quote are
     * replaced, each with its entity.
     */
    private static String escapeHtml(String text) {
        String value = String.valueOf(text);
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            case '\'':
                sb.append("&#39;");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Produces text meant to sit between double quotes in VBScript. A quote is doubled, so a"b
     * becomes a""b. Each < is spliced in as Chr(60), so no literal < reaches the script block. CR
     * and LF become vbCr and vbLf concatenations, because a VBScript string literal cannot span
     * lines.
     */
    private static String escapeVbString(String text) {
        String value = String.valueOf(text);
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
            case '"':
                sb.append("\"\"");
                break;
            case '<':
                sb.append("\" & Chr(60) & \"");
                break;
            case '\r':
                sb.append("\" & vbCr & \"");
                break;
            case '\n':
                sb.append("\" & vbLf & \"");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Index 0 maps to the left axis; every other index maps to the right axis.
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

    /**
     * Nothing is written when the header is disabled. The entity prefix is added only to the first
     * line, and each line is added only when non-null.
     */
    private void outputHeader(GraphDataContainer data, OutputStream output) throws IOException {
        if (data.isDisplayHeader()) {
            outputToStream(output, ".Header.Text.Clear\r\n");
            if (data.getHeaderLine1() != null)
                outputToStream(output, ".Header.Text.Add \"" + escapeVbString(getEntityPrefix(data) + data.getHeaderLine1())
                        + "\"\r\n");
            if (data.getHeaderLine2() != null)
                outputToStream(output, ".Header.Text.Add \"" + escapeVbString(data.getHeaderLine2()) + "\"\r\n");
            outputToStream(output, ".Header.Font.Color = RGB(102,102,102)\r\n");
            outputToStream(output, ".Header.Font.Name = \"Verdana\"\r\n");
            outputToStream(output, ".Header.Font.Height = 12\r\n");
        }
    }

    /**
     * Opens its own nested With on TChart0.Printer, so the margin lines apply to the printer
     * rather than to the chart.
     */
    private void outputPrintPreview(OutputStream output) throws IOException {
        outputToStream(output, "With TChart0.Printer\r\n");
        outputToStream(output, ".PrintProportional = False\r\n");
        outputToStream(output, ".MarginLeft = 5\r\n");
        outputToStream(output, ".MarginTop = 5\r\n");
        outputToStream(output, ".MarginRight = 5\r\n");
        outputToStream(output, ".MarginBottom = 5\r\n");
        outputToStream(output, "End With\r\n");
    }

    /**
     * -1 means "not set" for the minimum, maximum and increment, and those lines are skipped. The
     * increment is compared as a double.
     */
    private void outputLeftAxisConfig(GraphDataContainer data, OutputStream output) throws IOException {
        outputToStream(output, ".Axis.Left.AutomaticMaximum = "
                + (data.isLeftAxisAutomaticMaximum() ? "True" : "False") + "\r\n");
        outputToStream(output, ".Axis.Left.AutomaticMinimum = "
                + (data.isLeftAxisAutomaticMinimum() ? "True" : "False") + "\r\n");
        if (data.getLeftAxisMinimum() != -1)
            outputToStream(output, ".Axis.Left.Minimum = " + data.getLeftAxisMinimum() + "\r\n");
        if (data.getLeftAxisMaximum() != -1)
            outputToStream(output, ".Axis.Left.Maximum = " + data.getLeftAxisMaximum() + "\r\n");
        if (data.getLeftAxisIncrement().doubleValue() != -1.0)
            outputToStream(output, ".Axis.Left.Increment = " + data.getLeftAxisIncrement() + "\r\n");
        outputToStream(output, ".Axis.Left.Title.Caption = \"" + escapeVbString(data.getLeftAxisLabel()) + "\"\r\n");
    }

    /**
     * With the legend enabled, its style lines are written. Otherwise only Visible = false is
     * written.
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
     * Writes the position text from the container as-is, and only when the legend is shown.
     */
    private void outputLegendPosition(GraphDataContainer data, OutputStream output) throws IOException {
        if (data.isDisplayLegend()) {
            outputToStream(output, ".Legend.Alignment = " + data.getLegendPosition() + "\r\n");
        }
    }

    private void outputDoubleClickSub(OutputStream output) throws IOException {
        outputToStream(output, "Sub TChart0_OnDblClick()\r\n");
        outputToStream(output, "TChart0.ShowEditor\r\n");
        outputToStream(output, "end sub\r\n");
    }

    /**
     * Must be called before generateOutput to change the initial view and checkbox state.
     */
    public void setDefault3D(boolean b) {
        default3D = b;
    }
}
