/*
 * Stand-in for the chart library (no registry serves it): Points with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class Points extends com.talverex.teechart.styles.CustomPoint {
	public Points() {
	}
	public Points(com.talverex.teechart.IBaseChart chart) {
		super(chart);
	}
	protected void addSampleValues(int numValues) {
	}
	protected void drawValue(int valueIndex) {
	}
	public com.talverex.teechart.styles.PointerStyle onGetPointerStyle(int valueIndex, com.talverex.teechart.styles.PointerStyle style) {
		return null;
	}
	public void prepareForGallery(boolean isEnabled) {
	}
	public com.talverex.teechart.styles.SeriesRandom randomBounds(int numValues) {
		return null;
	}
	public void setColor(java.awt.Color color) {
	}
	public void setHorizontal() {
	}
	public void setVisible(boolean visible) {
	}
}
