/*
 * ChangeListener that passes every change event, unchanged, to spHoriz_stateChanged on the
 * CircledEditor supplied to its constructor.
 */
package com.talverex.teechart.editors.series;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class CircledEditor_spHoriz_changeAdapter implements ChangeListener {
	private CircledEditor adaptee;

	CircledEditor_spHoriz_changeAdapter(CircledEditor adaptee) {
		this.adaptee = adaptee;
	}

	public void stateChanged(ChangeEvent e) {
		adaptee.spHoriz_stateChanged(e);
	}
}
