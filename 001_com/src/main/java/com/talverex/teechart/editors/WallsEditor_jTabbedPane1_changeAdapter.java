/*
 * Forwards tab selection changes to WallsEditor.jTabbedPane1_stateChanged, which reloads the size
 * spinner from the wall of the newly selected tab.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class WallsEditor_jTabbedPane1_changeAdapter implements ChangeListener {
	private WallsEditor adaptee;

	WallsEditor_jTabbedPane1_changeAdapter(WallsEditor adaptee) {
		this.adaptee=adaptee;
	}

	@Override
	public void stateChanged(ChangeEvent e)
	{
		adaptee.jTabbedPane1_stateChanged(e);
	}
}
