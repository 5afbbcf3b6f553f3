/*
 * Forwards the visible check box's action events to WallEditor.cbVisible_actionPerformed, which
 * sets the wall's visibility from the box's state.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WallEditor_cbVisible_actionAdapter implements ActionListener {
	private WallEditor adaptee;

	WallEditor_cbVisible_actionAdapter(WallEditor adaptee) {
		this.adaptee=adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		adaptee.cbVisible_actionPerformed(e);
	}
}
