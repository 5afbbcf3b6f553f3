/*
 * Stand-in for the chart library (no registry serves it): ImagePanel with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class ImagePanel extends javax.swing.JPanel {
	public ImagePanel() {
	}
	public void setImage(java.awt.Image image) {
	}
}
