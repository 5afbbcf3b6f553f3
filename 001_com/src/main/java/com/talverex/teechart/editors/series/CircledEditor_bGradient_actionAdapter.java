/*
 * ActionListener that forwards each action event, as received, to bGradient_actionPerformed on the
 * CircledEditor supplied at construction.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CircledEditor_bGradient_actionAdapter implements ActionListener {
	private CircledEditor adaptee;

	CircledEditor_bGradient_actionAdapter(CircledEditor adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.bGradient_actionPerformed(e);
	}
}
