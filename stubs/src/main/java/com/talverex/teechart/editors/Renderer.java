/*
 * Stand-in for the chart library (no registry serves it): Renderer with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class Renderer extends javax.swing.DefaultListCellRenderer {
	public Renderer() {
	}
}
