/*
 * Stand-in for the chart library (no registry serves it): SeriesPointerEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors.series;

public class SeriesPointerEditor extends javax.swing.JPanel {
	public SeriesPointerEditor() {
	}
	public SeriesPointerEditor(com.talverex.teechart.styles.SeriesPointer pointer) {
	}
	public static void edit(com.talverex.teechart.editors.SeriesGeneral parent, com.talverex.teechart.styles.Callout callout) {
	}
	public static void edit(com.talverex.teechart.editors.series.SeriesMarksEditor parent, com.talverex.teechart.styles.Callout callout) {
	}
}
