/*
 * Stand-in for the chart library (no registry serves it): MathUtils with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.misc;

public class MathUtils {
	public MathUtils() {
	}
	public static double atan2(double p0, double p1) {
		return Math.atan2(p0, p1);
	}
	public static double exp(double p0) {
		return Math.exp(p0);
	}
	public static java.awt.Point pointAtDistance(java.awt.Point p0, java.awt.Point p1, int p2) {
		double len = p1.distance(p0);
		if (len == 0) {
			return new java.awt.Point(p1);
		}
		return new java.awt.Point((int) Math.round(p1.x + (p0.x - p1.x) * p2 / len),
				(int) Math.round(p1.y + (p0.y - p1.y) * p2 / len));
	}
	public static boolean pointInLineTolerance(java.awt.Point p0, int p1, int p2, int p3, int p4, int p5) {
		return java.awt.geom.Line2D.ptSegDist(p1, p2, p3, p4, p0.x, p0.y) <= p5;
	}
	public static double pow(double p0, double p1) {
		return Math.pow(p0, p1);
	}
	public static int round(double p0) {
		return (int) Math.round(p0);
	}
	public static double sqr(double p0) {
		return p0 * p0;
	}
}
