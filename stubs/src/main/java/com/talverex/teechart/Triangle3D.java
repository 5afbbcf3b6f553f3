package com.talverex.teechart;

/*
 * Stand-in for the chart library (no registry serves it): Triangle3D with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class Triangle3D {
	public java.lang.Object p0;
	public java.lang.Object p1;
	public java.lang.Object p2;
	public Triangle3D() {
	}
}
