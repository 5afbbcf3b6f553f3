/*
 * Stand-in for the chart library (no registry serves it): Points with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class Points extends com.talverex.teechart.styles.CustomPoint {
	public Points() {
	}
	public Points(com.talverex.teechart.IBaseChart p0) {
		super(p0);
	}
	protected void addSampleValues(int p0) {
	}
	protected void drawValue(int p0) {
	}
	public com.talverex.teechart.styles.PointerStyle onGetPointerStyle(int p0, com.talverex.teechart.styles.PointerStyle p1) {
		return null;
	}
	public void prepareForGallery(boolean p0) {
	}
	public com.talverex.teechart.styles.SeriesRandom randomBounds(int p0) {
		return null;
	}
	public void setColor(java.awt.Color p0) {
	}
	public void setHorizontal() {
	}
	public void setVisible(boolean p0) {
	}
}
