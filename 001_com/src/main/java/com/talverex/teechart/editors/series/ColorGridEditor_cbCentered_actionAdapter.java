/*
 * ActionListener that forwards each action event, as received, to cbCentered_actionPerformed on
 * the ColorGridEditor given to its constructor.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorGridEditor_cbCentered_actionAdapter implements ActionListener {
	private ColorGridEditor adaptee;

	ColorGridEditor_cbCentered_actionAdapter(ColorGridEditor adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cbCentered_actionPerformed(e);
	}
}
