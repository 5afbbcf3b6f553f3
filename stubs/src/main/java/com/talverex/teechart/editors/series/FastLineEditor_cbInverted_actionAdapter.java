/*
 * Stand-in for the chart library (no registry serves it): passes cbInverted action events to
 * FastLineEditor.action_*.
 */
package com.talverex.teechart.editors.series;

public class FastLineEditor_cbInverted_actionAdapter implements java.awt.event.ActionListener {
	public com.talverex.teechart.editors.series.FastLineEditor adaptee;
	public FastLineEditor_cbInverted_actionAdapter(com.talverex.teechart.editors.series.FastLineEditor p0) {
		this.adaptee = p0;
	}
	public void actionPerformed(java.awt.event.ActionEvent p0) {
		adaptee.cbInverted_actionPerformed(p0);
	}
}
