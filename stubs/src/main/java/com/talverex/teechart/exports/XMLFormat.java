/*
 * Stand-in for the chart library (no registry serves it): XMLFormat with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.exports;

public class XMLFormat extends com.talverex.teechart.exports.DataExportFormat {
	public XMLFormat() {
	}
	public XMLFormat(com.talverex.teechart.Chart chart) {
	}
}
