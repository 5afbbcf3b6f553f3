/*
 * Forwards the visible-walls check box's action events to WallsEditor.cbViewWalls_actionPerformed,
 * which sets the Walls visibility from the box's state.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WallsEditor_cbViewWalls_actionAdapter implements ActionListener {
	private WallsEditor adaptee;

	WallsEditor_cbViewWalls_actionAdapter(WallsEditor adaptee) {
		this.adaptee=adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		adaptee.cbViewWalls_actionPerformed(e);
	}
}
