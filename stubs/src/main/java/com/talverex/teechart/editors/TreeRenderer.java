/*
 * Stand-in for the chart library (no registry serves it): TreeRenderer with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class TreeRenderer extends javax.swing.tree.DefaultTreeCellRenderer {
	public TreeRenderer() {
	}
}
