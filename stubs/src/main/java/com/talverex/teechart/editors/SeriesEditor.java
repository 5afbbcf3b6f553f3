/*
 * Stand-in for the chart library (no registry serves it): SeriesEditor with only the members
 * that the chart editors, styles and tools call. It shows the chart's series in its list and
 * draws nothing of its own.
 */
package com.talverex.teechart.editors;

public class SeriesEditor extends javax.swing.JPanel {
	public com.talverex.teechart.editors.ChartListBox lbSeries = new com.talverex.teechart.editors.ChartListBox();
	public SeriesEditor() {
		super(new java.awt.BorderLayout());
		add(new javax.swing.JScrollPane(lbSeries), java.awt.BorderLayout.CENTER);
	}
	public SeriesEditor(com.talverex.teechart.Chart p0) {
		this();
		lbSeries.setChart(p0);
	}
	public void addSeriesListener(com.talverex.teechart.editors.ChartEditorPanel p0) {
	}
	public void bChangeSeries_actionPerformed(java.awt.event.ActionEvent p0) {
	}
	public void bCloneSeries_actionPerformed(java.awt.event.ActionEvent p0) {
	}
	public void bDeleteSeries_actionPerformed(java.awt.event.ActionEvent p0) {
	}
	public void bTitleSeries_actionPerformed(java.awt.event.ActionEvent p0) {
	}
	public void jButton7_actionPerformed(java.awt.event.ActionEvent p0) {
	}
	public void jbDown_actionPerformed(java.awt.event.ActionEvent p0) {
	}
	public void jbUp_actionPerformed(java.awt.event.ActionEvent p0) {
	}
	public void lbSeries_valueChanged(javax.swing.event.ListSelectionEvent p0) {
	}
	public static void setUpDownIcons(javax.swing.JButton p0, javax.swing.JButton p1) {
	}
	public static interface SeriesListener {

	}

}
