/*
 * Stand-in for the chart library (no registry serves it): passes rbRange action events to
 * GridEditor.action_*.
 */
package com.talverex.teechart.editors.series;

public class GridEditor_rbRange_actionAdapter implements java.awt.event.ActionListener {
	public com.talverex.teechart.editors.series.GridEditor adaptee;
	public GridEditor_rbRange_actionAdapter(com.talverex.teechart.editors.series.GridEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(java.awt.event.ActionEvent e) {
		adaptee.rbRange_actionPerformed(e);
	}
}
