/*
 * Stand-in for the chart library (no registry serves it): Utils with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.misc;

public class Utils {
	public static java.lang.String[] functionGalleryPage = filled(32, "Functions");
	public static int[] seriesGalleryCount = { 1, 1, 1, 1, 0, 0, 0, 1, 1, 0, 0, 1, 1, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0 };
	public static java.lang.String[] seriesGalleryPage = filled(46, "Standard");
	public static java.lang.Class[] seriesTypesOf = {
		com.talverex.teechart.styles.Line.class, com.talverex.teechart.styles.Points.class, com.talverex.teechart.styles.Area.class, com.talverex.teechart.styles.FastLine.class, null, null, null, com.talverex.teechart.styles.Pie.class, com.talverex.teechart.styles.Shape.class, null, null, com.talverex.teechart.styles.Gantt.class, com.talverex.teechart.styles.Candle.class, com.talverex.teechart.styles.Donut.class, null, null, null, null, null, com.talverex.teechart.styles.Clock.class, null, null, null, null, null, com.talverex.teechart.styles.ColorGrid.class, null, null, com.talverex.teechart.styles.Error.class, com.talverex.teechart.styles.ErrorBar.class, com.talverex.teechart.styles.Contour.class, null, null, null, com.talverex.teechart.styles.TriSurface.class, com.talverex.teechart.styles.Funnel.class, null, null, null, null, null, null, null, com.talverex.teechart.styles.Map.class, com.talverex.teechart.styles.Bezier.class, null };
	public static java.lang.Class[] toolTypesOf = {
		com.talverex.teechart.tools.Annotation.class, com.talverex.teechart.tools.Rotate.class, com.talverex.teechart.tools.ImageTool.class, com.talverex.teechart.tools.CursorTool.class, com.talverex.teechart.tools.DragMarks.class, com.talverex.teechart.tools.AxisArrow.class, com.talverex.teechart.tools.ColorLine.class, com.talverex.teechart.tools.ColorBand.class, com.talverex.teechart.tools.DrawLine.class, com.talverex.teechart.tools.NearestPoint.class, com.talverex.teechart.tools.MarksTip.class, com.talverex.teechart.tools.ExtraLegend.class, com.talverex.teechart.tools.DragPoint.class, com.talverex.teechart.tools.SeriesAnimation.class, com.talverex.teechart.tools.PieTool.class, com.talverex.teechart.tools.GridTranspose.class, com.talverex.teechart.tools.GanttTool.class, com.talverex.teechart.tools.GridBand.class, com.talverex.teechart.tools.PageNumber.class };
	public Utils() {
	}
	public static java.lang.String arrayToString(java.lang.String text) {
		return text;
	}
	public static java.lang.String dateTimeToDateTimeStr(com.talverex.teechart.DateTime dateTime) {
		return String.valueOf(dateTime);
	}
	public static void drawCheckBox(int x, int y, com.talverex.teechart.drawing.IGraphics3D g, boolean checked, boolean checkStyle, com.talverex.teechart.drawing.Color backColor) {
	}
	private static java.lang.String[] filled(int length, java.lang.String value) {
		String[] result = new String[length];
		java.util.Arrays.fill(result, value);
		return result;
	}
	public static int seriesTypesIndex(java.lang.Class seriesClass) {
		return java.util.Arrays.asList(seriesTypesOf).indexOf(seriesClass);
	}
	public static double stringToDouble(java.lang.String text, double defaultValue) {
		try {
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
	public static java.lang.String timeToStr(com.talverex.teechart.DateTime dateTime) {
		return String.valueOf(dateTime);
	}
	public static int toolTypeIndex(com.talverex.teechart.tools.Tool tool) {
		return java.util.Arrays.asList(toolTypesOf).indexOf(tool.getClass());
	}
}
