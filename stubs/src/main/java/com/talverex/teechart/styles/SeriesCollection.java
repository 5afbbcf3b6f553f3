/*
 * Stand-in for the chart library (no registry serves it): SeriesCollection with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class SeriesCollection extends java.util.ArrayList {
	public com.talverex.teechart.IBaseChart chart;
	public SeriesCollection() {
	}
	public SeriesCollection(com.talverex.teechart.Chart newChart) {
		chart = newChart;
	}
	/** A series added to the chart's collection belongs to that chart. */
	public boolean add(java.lang.Object item) {
		if (item instanceof Series && chart != null) {
			((Series) item).setChart(chart);
		}
		return super.add(item);
	}
	public boolean activeUseAxis() {
		return true;
	}
	public com.talverex.teechart.styles.Series add(java.lang.Class type) throws java.lang.IllegalAccessException, java.lang.InstantiationException {
		Series s = (Series) type.newInstance();
		s.setChart(chart);
		super.add(s);
		return s;
	}
	public com.talverex.teechart.styles.Series getSeries(int index) {
		return (Series) get(index);
	}
	public void moveTo(com.talverex.teechart.styles.Series series, int index) {
		super.remove(series);
		super.add(index, series);
	}
	public void setChart(com.talverex.teechart.Chart newChart) {
		chart = newChart;
	}
	public void setSeries(int index, com.talverex.teechart.styles.Series series) {
		set(index, series);
	}
}
