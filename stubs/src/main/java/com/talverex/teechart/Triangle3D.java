/*
 * Stand-in for the chart library (no registry serves it): Triangle3D with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class Triangle3D {
	public com.talverex.teechart.Point3D p0;
	public com.talverex.teechart.Point3D p1;
	public com.talverex.teechart.Point3D p2;
	public Triangle3D() {
	}
}
