/*
 * Stand-in for the chart library (no registry serves it): Panel with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class Panel extends com.talverex.teechart.Shape {
	private com.talverex.teechart.drawing.Bevel imageBevel_;
	public Panel(com.talverex.teechart.IBaseChart p0) {
		super(p0);
	}
	public com.talverex.teechart.Rectangle draw(com.talverex.teechart.drawing.IGraphics3D p0, com.talverex.teechart.Rectangle p1) {
		return null;
	}
	public com.talverex.teechart.drawing.Bevel getImageBevel() {
		if (imageBevel_ == null) {
			imageBevel_ = new com.talverex.teechart.drawing.Bevel();
		}
		return imageBevel_;
	}
	public void setBevel(java.lang.Object p0) {
	}
	public void setColor(java.awt.SystemColor p0) {
	}
	public void setMarginBottom(int p0) {
	}
	public void setMarginLeft(int p0) {
	}
	public void setMarginRight(int p0) {
	}
	public void setMarginTop(int p0) {
	}
}
