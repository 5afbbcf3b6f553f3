package com.talverex.teechart.styles;

/*
 * Stand-in for the chart library (no registry serves it): SeriesCollection with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class SeriesCollection extends java.util.ArrayList {
	public com.talverex.teechart.IBaseChart chart;
	public SeriesCollection() {
	}
	public SeriesCollection(com.talverex.teechart.Chart p0) {
	}
	public boolean activeUseAxis() {
		return false;
	}
	public void add(com.talverex.teechart.styles.Series p0) {
	}
	public com.talverex.teechart.styles.Series add(java.lang.Class p0) {
		return null;
	}
	public void clear() {
	}
	public com.talverex.teechart.styles.Series getSeries(int p0) {
		return null;
	}
	public int indexOf(com.talverex.teechart.styles.Series p0) {
		return 0;
	}
	public java.util.Iterator iterator() {
		return null;
	}
	public void moveTo(com.talverex.teechart.styles.Series p0, int p1) {
	}
	public void remove(com.talverex.teechart.styles.Series p0) {
	}
	public void setChart(com.talverex.teechart.Chart p0) {
	}
	public void setSeries(int p0, com.talverex.teechart.styles.Series p1) {
	}
	public int size() {
		return 0;
	}
}
