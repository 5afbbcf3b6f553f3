/*
 * Stand-in for the chart library (no registry serves it): Printer with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.printer;

public class Printer {
	public boolean isPrinting;
	private boolean printPanelBackground_;
	public Printer() {
	}
	public Printer(com.talverex.teechart.Chart chart) {
	}
	public boolean getPrintPanelBackground() {
		return printPanelBackground_;
	}
	public void setChart(com.talverex.teechart.Chart chart) {
	}
}
