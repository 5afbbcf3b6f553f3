/*
 * Stand-in for the chart library (no registry serves it): ArrowEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors.series;

public class ArrowEditor extends com.talverex.teechart.editors.BaseSeriesEditor {
	public ArrowEditor() {
	}
	public void cbColorEach_actionPerformed(java.awt.event.ActionEvent e) {
	}
}
