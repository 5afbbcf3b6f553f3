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
	public CustomError(com.talverex.teechart.IBaseChart chart) {
		super(chart);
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
	public void prepareForGallery(boolean isEnabled) {
	}
	public void setErrorStyle(com.talverex.teechart.styles.ErrorStyle errorStyle) {
		this.errorStyle_ = errorStyle;
	}
	public void setErrorWidth(int errorWidth) {
		this.errorWidth_ = errorWidth;
	}
	public void setErrorWidthUnits(com.talverex.teechart.styles.ErrorWidthUnit errorWidthUnits) {
		this.errorWidthUnits_ = errorWidthUnits;
	}
}
