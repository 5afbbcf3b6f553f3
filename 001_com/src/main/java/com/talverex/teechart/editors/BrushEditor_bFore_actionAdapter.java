/*
 * Forwards action events from the Foreground colour button to BrushEditor.bFore_actionPerformed,
 * which sets the brush foreground colour.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrushEditor_bFore_actionAdapter implements ActionListener {
	private BrushEditor adaptee;

	BrushEditor_bFore_actionAdapter(BrushEditor adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.bFore_actionPerformed(e);
	}
}
