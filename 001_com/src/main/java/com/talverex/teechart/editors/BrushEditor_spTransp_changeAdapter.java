/*
 * Forwards change events from the transparency spinner to BrushEditor.spTransp_stateChanged, which
 * copies the value into the brush.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class BrushEditor_spTransp_changeAdapter implements ChangeListener {
	private BrushEditor adaptee;

	BrushEditor_spTransp_changeAdapter(BrushEditor adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		adaptee.spTransp_stateChanged(e);
	}
}
