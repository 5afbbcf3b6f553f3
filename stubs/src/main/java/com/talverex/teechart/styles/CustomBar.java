/*
 * Stand-in for the chart library (no registry serves it): CustomBar with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class CustomBar extends com.talverex.teechart.styles.Series {
	private boolean autoMarkPosition_;
	private com.talverex.teechart.styles.BarStyle barStyle_;
	private com.talverex.teechart.drawing.ChartBrush brush_;
	private int customBarWidth_;
	private boolean dark3D_;
	private int depthPercent_;
	private com.talverex.teechart.drawing.Gradient gradient_;
	private boolean gradientRelative_;
	private int offsetPercent_;
	private com.talverex.teechart.drawing.ChartPen pen_;
	private boolean sideMargins_;
	public CustomBar() {
	}
	public CustomBar(com.talverex.teechart.IBaseChart chart) {
		super(chart);
	}
	public boolean getAutoMarkPosition() {
		return autoMarkPosition_;
	}
	public com.talverex.teechart.styles.BarStyle getBarStyle() {
		return barStyle_;
	}
	public com.talverex.teechart.drawing.ChartBrush getBrush() {
		if (brush_ == null) {
			brush_ = new com.talverex.teechart.drawing.ChartBrush((com.talverex.teechart.IBaseChart) chart);
		}
		return brush_;
	}
	public int getCustomBarWidth() {
		return customBarWidth_;
	}
	public boolean getDark3D() {
		return dark3D_;
	}
	public int getDepthPercent() {
		return depthPercent_;
	}
	public com.talverex.teechart.drawing.Gradient getGradient() {
		if (gradient_ == null) {
			gradient_ = new com.talverex.teechart.drawing.Gradient((com.talverex.teechart.IBaseChart) chart);
		}
		return gradient_;
	}
	public boolean getGradientRelative() {
		return gradientRelative_;
	}
	public int getOffsetPercent() {
		return offsetPercent_;
	}
	public com.talverex.teechart.drawing.ChartPen getPen() {
		if (pen_ == null) {
			pen_ = new com.talverex.teechart.drawing.ChartPen();
		}
		return pen_;
	}
	public boolean getSideMargins() {
		return sideMargins_;
	}
	public void setAutoMarkPosition(boolean autoMarkPosition) {
		this.autoMarkPosition_ = autoMarkPosition;
	}
	/**
	 * This stub drops the value, so getBarStyle stays null, unlike the library, which stores the
	 * style.
	 */
	public void setBarStyle(java.lang.Object barStyle) {
	}
	public void setCustomBarWidth(int customBarWidth) {
		this.customBarWidth_ = customBarWidth;
	}
	public void setDark3D(boolean dark3D) {
		this.dark3D_ = dark3D;
	}
	public void setDepthPercent(int depthPercent) {
		this.depthPercent_ = depthPercent;
	}
	public void setGradientRelative(boolean gradientRelative) {
		this.gradientRelative_ = gradientRelative;
	}
	public void setOffsetPercent(int offsetPercent) {
		this.offsetPercent_ = offsetPercent;
	}
	public void setSideMargins(boolean sideMargins) {
		this.sideMargins_ = sideMargins;
	}
}
