/*
 * Forwards action events from the Visible check box to BrushEditor.cbVisible_actionPerformed,
 * which copies the check state into the brush.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrushEditor_cbVisible_actionAdapter implements ActionListener {
	private BrushEditor adaptee;

	BrushEditor_cbVisible_actionAdapter(BrushEditor adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.cbVisible_actionPerformed(e);
	}
}
