/*
 * ActionListener that forwards each action event, as received, to cbColorEach_actionPerformed on
 * the ContourEditor supplied to its constructor.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ContourEditor_cbColorEach_actionAdapter implements ActionListener {
	private ContourEditor adaptee;

	ContourEditor_cbColorEach_actionAdapter(ContourEditor adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cbColorEach_actionPerformed(e);
	}
}
