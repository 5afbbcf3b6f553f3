/*
 * Pixel sizes and layout settings shared by the charts in this package. createBarChart reads the
 * width, height, plot x, plot y offset, bar width and bar depth.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

public class ChartConstants {
    public static final int Width = 670;
    public static final int Height = 300;
    public static final int PlotX = 70;
    public static final int PlotY = 25;
    public static final int PlotXOffset = 585;
    /**
     * Passed as the fourth argument of setPlotArea, which is the plot area's height in
     * ChartDirector.
     */
    public static final int PlotYOffset = 165;
    public static final int BarWidth = 10;
    public static final int VerticalBarHeight = 15;
    public static final int BarDepth = 8;
    public static final int LegendX = 40;
    public static final int LegendY = 20;
    public static final String LegendFont = "";
    public static final int LegendFontSize = 8;
}
