/*
 * ActionListener that forwards each action event, as received, to eValue_actionPerformed on the
 * ContourEditor given at construction.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ContourEditor_eValue_actionAdapter implements ActionListener {
	private ContourEditor adaptee;

	ContourEditor_eValue_actionAdapter(ContourEditor adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.eValue_actionPerformed(e);
	}
}
