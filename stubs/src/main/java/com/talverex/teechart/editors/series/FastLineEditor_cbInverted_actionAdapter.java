/*
 * Stand-in for the chart library (no registry serves it): passes cbInverted action events to
 * FastLineEditor.action_*.
 */
package com.talverex.teechart.editors.series;

public class FastLineEditor_cbInverted_actionAdapter implements java.awt.event.ActionListener {
	public com.talverex.teechart.editors.series.FastLineEditor adaptee;
	public FastLineEditor_cbInverted_actionAdapter(com.talverex.teechart.editors.series.FastLineEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(java.awt.event.ActionEvent e) {
		adaptee.cbInverted_actionPerformed(e);
	}
}
