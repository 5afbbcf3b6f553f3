package com.talverex.teechart.misc;

/*
 * Stand-in for the chart library (no registry serves it): MathUtils with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class MathUtils {
	public MathUtils() {
	}
	public static double atan2(double p0, double p1) {
		return 0;
	}
	public static double exp(double p0) {
		return 0;
	}
	public static java.awt.Point pointAtDistance(java.awt.Point p0, java.awt.Point p1, int p2) {
		return null;
	}
	public static boolean pointInLineTolerance(java.awt.Point p0, int p1, int p2, int p3, int p4, int p5) {
		return false;
	}
	public static int pow(double p0, int p1) {
		return 0;
	}
	public static int round(double p0) {
		return 0;
	}
	public static double sqr(double p0) {
		return 0;
	}
}
