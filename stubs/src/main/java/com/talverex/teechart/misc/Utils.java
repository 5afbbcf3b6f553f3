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
	public static java.lang.String arrayToString(java.lang.String p0) {
		return p0;
	}
	public static java.lang.String dateTimeToDateTimeStr(com.talverex.teechart.DateTime p0) {
		return String.valueOf(p0);
	}
	public static void drawCheckBox(int p0, int p1, com.talverex.teechart.drawing.IGraphics3D p2, boolean p3, boolean p4, com.talverex.teechart.drawing.Color p5) {
	}
	private static java.lang.String[] filled(int p0, java.lang.String p1) {
		String[] result = new String[p0];
		java.util.Arrays.fill(result, p1);
		return result;
	}
	public static int seriesTypesIndex(java.lang.Class p0) {
		return java.util.Arrays.asList(seriesTypesOf).indexOf(p0);
	}
	public static double stringToDouble(java.lang.String p0, double p1) {
		try {
			return Double.parseDouble(p0.trim());
		} catch (NumberFormatException e) {
			return p1;
		}
	}
	public static java.lang.String timeToStr(com.talverex.teechart.DateTime p0) {
		return String.valueOf(p0);
	}
	public static int toolTypeIndex(com.talverex.teechart.tools.Tool p0) {
		return java.util.Arrays.asList(toolTypesOf).indexOf(p0.getClass());
	}
}
