/*
 * ChangeListener that forwards each change event, as received, to spRotation_stateChanged on the
 * CircledEditor given to its constructor.
 */
package com.talverex.teechart.editors.series;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class CircledEditor_spRotation_changeAdapter implements ChangeListener {
	private CircledEditor adaptee;

	CircledEditor_spRotation_changeAdapter(CircledEditor adaptee) {
		this.adaptee = adaptee;
	}

	public void stateChanged(ChangeEvent e) {
		adaptee.spRotation_stateChanged(e);
	}
}
