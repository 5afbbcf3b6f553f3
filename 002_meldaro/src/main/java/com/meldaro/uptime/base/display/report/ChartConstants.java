/*
 * Holds the fixed sizes, positions and font markup used when laying out report charts.
 */
package com.meldaro.uptime.base.display.report;

/**
*   Simple class to keep chart dimensions/colours/fonts for charts in one place
*/
public class ChartConstants {

	public static final int TitleFontSize			= 11;
	/**
	 * The font markup embeds TitleFontSize, so changing the size also changes this string. With
	 * 11, the string ends in size=11.
	 */
	public static final String TitleFont		 	= "<*font=arialbd.ttf,size=" + TitleFontSize + "*>";

	public static final int SubtitleFontSize			= 9;
	/**
	 * Built the same way from SubtitleFontSize, which gives size=9 with the current value.
	 */
	public static final String SubtitleFont		 	= "<*font=arialbd.ttf,size=" + SubtitleFontSize + "*>";

	// Chart overall size
	public static final int Width 				= 670;
	public static final int Height 				= 300;

	// Plot area dimensions
	public static final int PlotX 				= 70;
	public static final int PlotY 				= 25;
	public static final int PlotXOffset			= 585;
	public static final int PlotYOffset			= 165;
	public static final int BarWidth 			= 10;
	public static final int VerticalBarHeight 	= 15;
	public static final int BarDepth 			= 8;

	// Legend dimensions
    public static final int LegendX				= 40;
    public static final int LegendY				= 20;
    public static final String LegendFont		= "";
    public static final int LegendFontSize		= 8;
}
