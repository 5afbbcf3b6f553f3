/*
 * ActionListener that passes every action event, unchanged, to cbCircled_actionPerformed on the
 * CircledEditor supplied to its constructor.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CircledEditor_cbCircled_actionAdapter implements ActionListener {
	private CircledEditor adaptee;

	CircledEditor_cbCircled_actionAdapter(CircledEditor adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cbCircled_actionPerformed(e);
	}
}
