/*
 * Forwards action events from the Background colour button to BrushEditor.bBack_actionPerformed,
 * which copies its colour into the brush.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrushEditor_bBack_actionAdapter implements ActionListener {
	private BrushEditor adaptee;

	BrushEditor_bBack_actionAdapter(BrushEditor adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.bBack_actionPerformed(e);
	}
}
