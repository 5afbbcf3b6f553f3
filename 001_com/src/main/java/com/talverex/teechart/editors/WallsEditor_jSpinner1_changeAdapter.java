/*
 * Forwards the size spinner's change events to WallsEditor.jSpinner1_stateChanged, which passes
 * the spinner's integer value to Walls.setSize.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class WallsEditor_jSpinner1_changeAdapter implements ChangeListener {
	private WallsEditor adaptee;

	WallsEditor_jSpinner1_changeAdapter(WallsEditor adaptee) {
		this.adaptee=adaptee;
	}

	@Override
	public void stateChanged(ChangeEvent e)
	{
		adaptee.jSpinner1_stateChanged(e);
	}
}
