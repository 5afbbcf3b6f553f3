/*
 * Forwards action events from the Visible check box to BevelImageEditor.cbVisible_actionPerformed,
 * so the editor class itself need not implement ActionListener.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BevelImageEditor_cbVisible_actionAdapter implements ActionListener {
	private BevelImageEditor adaptee;

	BevelImageEditor_cbVisible_actionAdapter(BevelImageEditor adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.cbVisible_actionPerformed(e);
	}
}
