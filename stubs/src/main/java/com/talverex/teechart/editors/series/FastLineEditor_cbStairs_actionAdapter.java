/*
 * Stand-in for the chart library (no registry serves it): passes cbStairs action events to
 * FastLineEditor.action_*.
 */
package com.talverex.teechart.editors.series;

public class FastLineEditor_cbStairs_actionAdapter implements java.awt.event.ActionListener {
	public com.talverex.teechart.editors.series.FastLineEditor adaptee;
	public FastLineEditor_cbStairs_actionAdapter(com.talverex.teechart.editors.series.FastLineEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(java.awt.event.ActionEvent e) {
		adaptee.cbStairs_actionPerformed(e);
	}
}
