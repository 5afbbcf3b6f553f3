/*
 * Stand-in for the chart library (no registry serves it): GalleryPanel with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors.gallery;

public class GalleryPanel extends javax.swing.JPanel {
	public java.lang.Object onSelectedChart;
	public com.talverex.teechart.editors.gallery.GalleryChart selectedChart;
	private boolean displaySub_;
	private java.lang.Class seriesType_;
	private int subIndex_;
	public GalleryPanel() {
	}
	public void addSubCharts(com.talverex.teechart.styles.Series series) {
	}
	public void createGalleryPage(java.lang.String name, boolean functions) {
	}
	public static java.lang.String galleryPages(java.lang.String page) {
		return com.talverex.teechart.languages.Language.getString(page);
	}
	public boolean getDisplaySub() {
		return displaySub_;
	}
	public java.lang.Class getSeriesType() {
		return seriesType_;
	}
	public int getSubIndex() {
		return subIndex_;
	}
	public void processKeyEvent(java.awt.event.KeyEvent e) {
		super.processKeyEvent(e);
	}
	public void resizeCharts() {
	}
	public void setSmooth(boolean smooth) {
	}
	public void setView3D(boolean view3D) {
	}
}
