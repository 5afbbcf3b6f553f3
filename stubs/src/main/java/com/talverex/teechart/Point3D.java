package com.talverex.teechart;

/*
 * Stand-in for the chart library (no registry serves it): Point3D with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class Point3D {
	public int x;
	public Point3D() {
	}
	public Point3D(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
	}
}
