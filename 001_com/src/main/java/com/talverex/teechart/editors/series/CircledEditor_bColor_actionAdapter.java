/*
 * ActionListener that passes every action event, unchanged, to bColor_actionPerformed on the
 * CircledEditor given to its constructor.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CircledEditor_bColor_actionAdapter implements ActionListener {
	private CircledEditor adaptee;

	CircledEditor_bColor_actionAdapter(CircledEditor adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.bColor_actionPerformed(e);
	}

}
