/*
 * Forwards action events from the image mode combo box to BrushEditor.cbMode_actionPerformed,
 * which sets the brush image mode.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrushEditor_cbMode_actionAdapter implements
		ActionListener {
	private BrushEditor adaptee;

	BrushEditor_cbMode_actionAdapter(BrushEditor adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.cbMode_actionPerformed(e);
	}
}
