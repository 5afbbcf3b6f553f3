/*
 * Stand-in for the chart library (no registry serves it): HTMLFormat with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.exports;

public class HTMLFormat extends com.talverex.teechart.exports.DataExportFormat {
	public HTMLFormat() {
	}
	public HTMLFormat(com.talverex.teechart.Chart chart) {
	}
}
