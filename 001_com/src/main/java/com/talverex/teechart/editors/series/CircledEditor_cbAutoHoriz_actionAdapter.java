/*
 * ActionListener that forwards each action event, as received, to cbAutoHoriz_actionPerformed on
 * the CircledEditor supplied to its constructor.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CircledEditor_cbAutoHoriz_actionAdapter implements ActionListener {
	private CircledEditor adaptee;

	CircledEditor_cbAutoHoriz_actionAdapter(CircledEditor adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cbAutoHoriz_actionPerformed(e);
	}
}
