/*
 * Stand-in for the chart library (no registry serves it): AxisLabels with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.axis;

public class AxisLabels extends com.talverex.teechart.TeeBase {
	private com.talverex.teechart.axis.AxisLabelAlign align_;
	private boolean alternate_;
	private int angle_;
	private int customSize_;
	private java.lang.String dateTimeFormat_;
	private boolean exactDateTime_;
	private com.talverex.teechart.drawing.ChartFont font_;
	private boolean multiLine_;
	private boolean onAxis_;
	private boolean roundFirstLabel_;
	private int separation_;
	private com.talverex.teechart.axis.AxisLabelStyle style_;
	private java.lang.String valueFormat_;
	private boolean visible_;
	public AxisLabels() {
	}
	public com.talverex.teechart.axis.AxisLabelAlign getAlign() {
		return align_ == null ? com.talverex.teechart.axis.AxisLabelAlign.DEFAULT : align_;
	}
	public boolean getAlternate() {
		return alternate_;
	}
	public int getAngle() {
		return angle_;
	}
	public int getCustomSize() {
		return customSize_;
	}
	public java.lang.String getDateTimeFormat() {
		return dateTimeFormat_;
	}
	public boolean getExactDateTime() {
		return exactDateTime_;
	}
	public com.talverex.teechart.drawing.ChartFont getFont() {
		if (font_ == null) {
			font_ = new com.talverex.teechart.drawing.ChartFont((com.talverex.teechart.IBaseChart) chart);
		}
		return font_;
	}
	public boolean getMultiLine() {
		return multiLine_;
	}
	public boolean getOnAxis() {
		return onAxis_;
	}
	public boolean getRoundFirstLabel() {
		return roundFirstLabel_;
	}
	public int getSeparation() {
		return separation_;
	}
	public com.talverex.teechart.axis.AxisLabelStyle getStyle() {
		return style_ == null ? com.talverex.teechart.axis.AxisLabelStyle.VALUE : style_;
	}
	public java.lang.String getValueFormat() {
		return valueFormat_;
	}
	public boolean getVisible() {
		return visible_;
	}
	public void setAlternate(boolean p0) {
		this.alternate_ = p0;
	}
	public void setAngle(int p0) {
		this.angle_ = p0;
	}
	public void setAngle(java.lang.Integer p0) {
	}
	public void setCustomSize(java.lang.Integer p0) {
	}
	public void setDateTimeFormat(java.lang.String p0) {
		this.dateTimeFormat_ = p0;
	}
	public void setExactDateTime(boolean p0) {
		this.exactDateTime_ = p0;
	}
	public void setExponent(boolean p0) {
	}
	public void setMultiLine(boolean p0) {
		this.multiLine_ = p0;
	}
	public void setOnAxis(boolean p0) {
		this.onAxis_ = p0;
	}
	public void setRoundFirstLabel(boolean p0) {
		this.roundFirstLabel_ = p0;
	}
	public void setSeparation(java.lang.Integer p0) {
	}
	public void setStyle(java.lang.Object p0) {
	}
	public void setValueFormat(java.lang.String p0) {
		this.valueFormat_ = p0;
	}
	public void setVisible(boolean p0) {
		this.visible_ = p0;
	}
}
