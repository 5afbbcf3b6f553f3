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
	public void addSubCharts(com.talverex.teechart.styles.Series p0) {
	}
	public void createGalleryPage(java.lang.String p0, boolean p1) {
	}
	public static java.lang.String galleryPages(java.lang.String p0) {
		return com.talverex.teechart.languages.Language.getString(p0);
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
	public void processKeyEvent(java.awt.event.KeyEvent p0) {
		super.processKeyEvent(p0);
	}
	public void resizeCharts() {
	}
	public void setSmooth(boolean p0) {
	}
	public void setView3D(boolean p0) {
	}
}
