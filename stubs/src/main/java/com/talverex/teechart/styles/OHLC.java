/*
 * Stand-in for the chart library (no registry serves it): OHLC with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class OHLC extends com.talverex.teechart.styles.Custom {
	public com.talverex.teechart.styles.ValueList vHighValues;
	public com.talverex.teechart.styles.ValueList vLowValues;
	public com.talverex.teechart.styles.ValueList vOpenValues;
	private com.talverex.teechart.styles.ValueList closeValues_;
	private boolean dark3D_;
	private com.talverex.teechart.styles.ValueList dateValues_;
	public OHLC() {
	}
	public OHLC(com.talverex.teechart.IBaseChart chart) {
		super(chart);
	}
	public com.talverex.teechart.styles.ValueList getCloseValues() {
		return closeValues_;
	}
	public boolean getDark3D() {
		return dark3D_;
	}
	public com.talverex.teechart.styles.ValueList getDateValues() {
		return dateValues_;
	}
	public void onGetPointerStyle(int valueIndex, com.talverex.teechart.styles.PointerStyle style) {
	}
	public void prepareForGallery(boolean isEnabled) {
	}
	public void setTransparency(int transparency) {
	}
}
