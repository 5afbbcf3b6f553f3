package com.talverex.teechart.misc;

/*
 * Stand-in for the chart library (no registry serves it): Utils with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class Utils {
	public static java.lang.String[] functionGalleryPage;
	public static int[] seriesGalleryCount;
	public static java.lang.String[] seriesGalleryPage;
	public static java.lang.Class[] seriesTypesOf;
	public static java.lang.Class[] toolTypesOf;
	public Utils() {
	}
	public static java.lang.String arrayToString(java.lang.String p0) {
		return null;
	}
	public static java.lang.String dateTimeToDateTimeStr(com.talverex.teechart.DateTime p0) {
		return String.valueOf(p0);
	}
	public static void drawCheckBox(int p0, int p1, com.talverex.teechart.drawing.IGraphics3D p2, boolean p3, boolean p4, com.talverex.teechart.drawing.Color p5) {
	}
	public static int seriesTypesIndex(java.lang.Class p0) {
		return -1;
	}
	public static java.lang.Object stringToDouble(java.lang.String p0, java.lang.Object p1) {
		return null;
	}
	public static java.lang.String timeToStr(com.talverex.teechart.DateTime p0) {
		return String.valueOf(p0);
	}
	public static int toolTypeIndex(com.talverex.teechart.tools.Tool p0) {
		return -1;
	}
}
