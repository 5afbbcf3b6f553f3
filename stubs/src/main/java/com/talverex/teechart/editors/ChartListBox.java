/*
 * Stand-in for the chart library (no registry serves it): ChartListBox with only the members
 * that the chart editors, styles and tools call. It lists the series of its chart by their
 * titles and draws nothing of its own.
 */
package com.talverex.teechart.editors;

public class ChartListBox extends javax.swing.JList {
	private com.talverex.teechart.Chart chart_;
	public ChartListBox() {
	}
	public void clear() {
		setChart(null);
	}
	/** The selected series, or null when none is selected. */
	public com.talverex.teechart.styles.Series getSeries() {
		int index = getSelectedIndex();
		return chart_ == null || index < 0 || index >= chart_.getSeriesCount() ? null : chart_.getSeries(index);
	}
	/** Lists the chart's series as they stand when the list is read. */
	public void setChart(com.talverex.teechart.Chart value) {
		chart_ = value;
		final com.talverex.teechart.Chart chart = value;
		setModel(new javax.swing.AbstractListModel() {
			public int getSize() {
				return chart == null ? 0 : chart.getSeriesCount();
			}
			public Object getElementAt(int index) {
				return chart.getSeries(index);
			}
		});
	}
}
