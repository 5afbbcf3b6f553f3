/*
 * Stand-in for the chart library (no registry serves it): MathUtils with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.misc;

public class MathUtils {
	public MathUtils() {
	}
	public static double atan2(double y, double x) {
		return Math.atan2(y, x);
	}
	public static double exp(double value) {
		return Math.exp(value);
	}
	public static java.awt.Point pointAtDistance(java.awt.Point from, java.awt.Point to, int distance) {
		double len = to.distance(from);
		if (len == 0) {
			return new java.awt.Point(to);
		}
		return new java.awt.Point((int) Math.round(to.x + (from.x - to.x) * distance / len),
				(int) Math.round(to.y + (from.y - to.y) * distance / len));
	}
	public static boolean pointInLineTolerance(java.awt.Point point, int x0, int y0, int x1, int y1, int tolerance) {
		return java.awt.geom.Line2D.ptSegDist(x0, y0, x1, y1, point.x, point.y) <= tolerance;
	}
	public static double pow(double base, double exponent) {
		return Math.pow(base, exponent);
	}
	public static int round(double value) {
		return (int) Math.round(value);
	}
	public static double sqr(double value) {
		return value * value;
	}
}
