/*
 * Forwards action events from the OK button to BrushEditor.cbOK_actionPerformed, which commits the
 * colour and closes the dialog.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrushEditor_cbOK_actionAdapter implements ActionListener {
	private BrushEditor adaptee;

	BrushEditor_cbOK_actionAdapter(BrushEditor adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.cbOK_actionPerformed(e);
	}
}
