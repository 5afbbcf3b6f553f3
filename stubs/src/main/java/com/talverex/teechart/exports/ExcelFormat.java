/*
 * Stand-in for the chart library (no registry serves it): ExcelFormat with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.exports;

public class ExcelFormat extends com.talverex.teechart.exports.DataExportFormat {
	public ExcelFormat() {
	}
	public ExcelFormat(com.talverex.teechart.Chart chart) {
	}
}
