/*
 * ActionListener that forwards each action event, as received, to cbAutoVert_actionPerformed on
 * the CircledEditor given to its constructor.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CircledEditor_jCheckBox1_actionAdapter implements ActionListener {
	private CircledEditor adaptee;

	CircledEditor_jCheckBox1_actionAdapter(CircledEditor adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cbAutoVert_actionPerformed(e);
	}
}
