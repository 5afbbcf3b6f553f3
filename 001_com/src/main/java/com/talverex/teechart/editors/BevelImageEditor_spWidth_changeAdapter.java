/*
 * Forwards change events from the width spinner to BevelImageEditor.spWidth_stateChanged, so the
 * editor class itself need not implement ChangeListener.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class BevelImageEditor_spWidth_changeAdapter implements ChangeListener {
	private BevelImageEditor adaptee;

	BevelImageEditor_spWidth_changeAdapter(BevelImageEditor adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		adaptee.spWidth_stateChanged(e);
	}
}
