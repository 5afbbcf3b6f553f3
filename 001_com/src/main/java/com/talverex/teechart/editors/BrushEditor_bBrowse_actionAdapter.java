/*
 * Forwards action events from the Browse button to BrushEditor.bBrowse_actionPerformed, which
 * loads or clears the brush image.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrushEditor_bBrowse_actionAdapter implements ActionListener {
	private BrushEditor adaptee;

	BrushEditor_bBrowse_actionAdapter(BrushEditor adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.bBrowse_actionPerformed(e);
	}
}
