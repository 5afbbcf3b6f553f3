/*
 * Stand-in for the chart library (no registry serves it): SeriesCollection with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class SeriesCollection extends java.util.ArrayList {
	public com.talverex.teechart.IBaseChart chart;
	public SeriesCollection() {
	}
	public SeriesCollection(com.talverex.teechart.Chart p0) {
		chart = p0;
	}
	/** A series added to the chart's collection belongs to that chart. */
	public boolean add(java.lang.Object p0) {
		if (p0 instanceof Series && chart != null) {
			((Series) p0).setChart(chart);
		}
		return super.add(p0);
	}
	public boolean activeUseAxis() {
		return true;
	}
	public com.talverex.teechart.styles.Series add(java.lang.Class p0) throws java.lang.IllegalAccessException, java.lang.InstantiationException {
		Series s = (Series) p0.newInstance();
		s.setChart(chart);
		super.add(s);
		return s;
	}
	public com.talverex.teechart.styles.Series getSeries(int p0) {
		return (Series) get(p0);
	}
	public void moveTo(com.talverex.teechart.styles.Series p0, int p1) {
		super.remove(p0);
		super.add(p1, p0);
	}
	public void setChart(com.talverex.teechart.Chart p0) {
		chart = p0;
	}
	public void setSeries(int p0, com.talverex.teechart.styles.Series p1) {
		set(p0, p1);
	}
}
