/*
 * Stand-in for the chart library (no registry serves it): TextFormat with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.exports;

public class TextFormat extends com.talverex.teechart.exports.DataExportFormat {
	public java.lang.Object textDelimiter;
	public TextFormat() {
	}
	public TextFormat(com.talverex.teechart.Chart chart) {
	}
}
