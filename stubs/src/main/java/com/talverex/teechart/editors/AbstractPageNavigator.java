/*
 * Stand-in for the chart library (no registry serves it): AbstractPageNavigator with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class AbstractPageNavigator extends javax.swing.JPanel {
	public com.talverex.teechart.Page page = new com.talverex.teechart.Page();
	public AbstractPageNavigator() {
	}
	public void setChart(com.talverex.teechart.Chart chart) {
	}
}
