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
	public SeriesEditor(com.talverex.teechart.Chart chart) {
		this();
		lbSeries.setChart(chart);
	}
	public void addSeriesListener(com.talverex.teechart.editors.ChartEditorPanel listener) {
	}
	public void bChangeSeries_actionPerformed(java.awt.event.ActionEvent e) {
	}
	public void bCloneSeries_actionPerformed(java.awt.event.ActionEvent e) {
	}
	public void bDeleteSeries_actionPerformed(java.awt.event.ActionEvent e) {
	}
	public void bTitleSeries_actionPerformed(java.awt.event.ActionEvent e) {
	}
	public void jButton7_actionPerformed(java.awt.event.ActionEvent e) {
	}
	public void jbDown_actionPerformed(java.awt.event.ActionEvent e) {
	}
	public void jbUp_actionPerformed(java.awt.event.ActionEvent e) {
	}
	public void lbSeries_valueChanged(javax.swing.event.ListSelectionEvent e) {
	}
	public static void setUpDownIcons(javax.swing.JButton upButton, javax.swing.JButton downButton) {
	}
	public static interface SeriesListener {

	}

}
