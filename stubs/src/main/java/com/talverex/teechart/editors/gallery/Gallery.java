/*
 * Stand-in for the chart library (no registry serves it): Gallery with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors.gallery;

public class Gallery extends javax.swing.JPanel {
	public Gallery() {
	}
	public void createSubChart(java.lang.String title) {
	}
}
