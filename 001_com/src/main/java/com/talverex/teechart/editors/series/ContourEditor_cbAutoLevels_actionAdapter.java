/*
 * ActionListener that passes every action event, unchanged, to cbAutoLevels_actionPerformed on the
 * ContourEditor given to its constructor.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ContourEditor_cbAutoLevels_actionAdapter implements ActionListener {
	private ContourEditor adaptee;

	ContourEditor_cbAutoLevels_actionAdapter(ContourEditor adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cbAutoLevels_actionPerformed(e);
	}
}
