/*
 * Stand-in for the chart library (no registry serves it): OBV with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.functions;

public class OBV extends com.talverex.teechart.functions.Function {
	private com.talverex.teechart.styles.Series volume_;
	public OBV() {
	}
	public com.talverex.teechart.styles.Series getVolume() {
		if (volume_ == null) {
			volume_ = new com.talverex.teechart.styles.Series((com.talverex.teechart.IBaseChart) chart);
		}
		return volume_;
	}
}
