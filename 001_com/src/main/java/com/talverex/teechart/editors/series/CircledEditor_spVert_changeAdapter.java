/*
 * ChangeListener that passes every change event, unchanged, to spVert_stateChanged on the
 * CircledEditor supplied at construction.
 */
package com.talverex.teechart.editors.series;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class CircledEditor_spVert_changeAdapter implements ChangeListener {
	private CircledEditor adaptee;

	CircledEditor_spVert_changeAdapter(CircledEditor adaptee) {
		this.adaptee = adaptee;
	}

	public void stateChanged(ChangeEvent e) {
		adaptee.spVert_stateChanged(e);
	}
}
