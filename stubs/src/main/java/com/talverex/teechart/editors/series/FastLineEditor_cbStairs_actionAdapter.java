/*
 * Stand-in for the chart library (no registry serves it): passes cbStairs action events to
 * FastLineEditor.action_*.
 */
package com.talverex.teechart.editors.series;

public class FastLineEditor_cbStairs_actionAdapter implements java.awt.event.ActionListener {
	public com.talverex.teechart.editors.series.FastLineEditor adaptee;
	public FastLineEditor_cbStairs_actionAdapter(com.talverex.teechart.editors.series.FastLineEditor p0) {
		this.adaptee = p0;
	}
	public void actionPerformed(java.awt.event.ActionEvent p0) {
		adaptee.cbStairs_actionPerformed(p0);
	}
}
