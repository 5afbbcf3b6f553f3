/*
 * Stand-in for the chart library (no registry serves it): PolygonList with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class PolygonList extends java.util.ArrayList {
	public PolygonList() {
	}
	public com.talverex.teechart.styles.Map.Polygon getPolygon(int index) {
		return null;
	}
}
