/*
 * Stand-in for the chart library (no registry serves it): CustomError with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class CustomError extends com.talverex.teechart.styles.CustomBar {
	public java.lang.Object bDrawBar;
	public java.lang.Object iErrorStyle;
	private com.talverex.teechart.drawing.ChartPen errorPen_;
	private com.talverex.teechart.styles.ErrorStyle errorStyle_;
	private int errorWidth_;
	private com.talverex.teechart.styles.ErrorWidthUnit errorWidthUnits_;
	public CustomError() {
	}
	public CustomError(com.talverex.teechart.IBaseChart p0) {
		super(p0);
	}
	public com.talverex.teechart.drawing.ChartPen getErrorPen() {
		if (errorPen_ == null) {
			errorPen_ = new com.talverex.teechart.drawing.ChartPen();
		}
		return errorPen_;
	}
	public com.talverex.teechart.styles.ErrorStyle getErrorStyle() {
		return errorStyle_;
	}
	public int getErrorWidth() {
		return errorWidth_;
	}
	public com.talverex.teechart.styles.ErrorWidthUnit getErrorWidthUnits() {
		return errorWidthUnits_;
	}
	public void prepareForGallery(boolean p0) {
	}
	public void setErrorStyle(com.talverex.teechart.styles.ErrorStyle p0) {
		this.errorStyle_ = p0;
	}
	public void setErrorWidth(int p0) {
		this.errorWidth_ = p0;
	}
	public void setErrorWidthUnits(com.talverex.teechart.styles.ErrorWidthUnit p0) {
		this.errorWidthUnits_ = p0;
	}
}
