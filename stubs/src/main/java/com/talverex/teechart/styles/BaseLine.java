/*
 * Stand-in for the chart library (no registry serves it): BaseLine with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class BaseLine extends com.talverex.teechart.styles.Series {
	public boolean bColorEach;
	public java.lang.Object drawBetweenPoints;
	public com.talverex.teechart.drawing.ChartPen linePen;
	public int middleZ;
	public BaseLine() {
	}
	public BaseLine(com.talverex.teechart.IBaseChart chart) {
		super(chart);
	}
	public void createSubGallery(com.talverex.teechart.editors.gallery.Gallery gallery) {
	}
	public com.talverex.teechart.drawing.ChartPen getLinePen() {
		if (linePen == null) {
			linePen = new com.talverex.teechart.drawing.ChartPen();
		}
		return linePen;
	}
	public int getMiddleZ() {
		return middleZ;
	}
}
