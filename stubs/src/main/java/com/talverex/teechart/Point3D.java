/*
 * Stand-in for the chart library (no registry serves it): Point3D with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class Point3D {
	public int x;
	public int y;
	public int z;
	public Point3D(int xCoord, int yCoord, int zCoord) {
		x = xCoord;
		y = yCoord;
		z = zCoord;
	}
}
