/*
 * Stand-in for the chart library (no registry serves it): Panel with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class Panel extends com.talverex.teechart.Shape {
	private com.talverex.teechart.drawing.Bevel imageBevel_;
	public Panel(com.talverex.teechart.IBaseChart chart) {
		super(chart);
	}
	public com.talverex.teechart.Rectangle draw(com.talverex.teechart.drawing.IGraphics3D g, com.talverex.teechart.Rectangle rect) {
		return null;
	}
	public com.talverex.teechart.drawing.Bevel getImageBevel() {
		if (imageBevel_ == null) {
			imageBevel_ = new com.talverex.teechart.drawing.Bevel();
		}
		return imageBevel_;
	}
	public void setBevel(java.lang.Object value) {
	}
	public void setColor(java.awt.SystemColor value) {
	}
	public void setMarginBottom(int value) {
	}
	public void setMarginLeft(int value) {
	}
	public void setMarginRight(int value) {
	}
	public void setMarginTop(int value) {
	}
}
