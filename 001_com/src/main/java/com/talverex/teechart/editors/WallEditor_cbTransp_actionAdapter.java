/*
 * Forwards the transparent check box's action events to WallEditor.cbTransp_actionPerformed, which
 * sets the wall's transparency from the box.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WallEditor_cbTransp_actionAdapter implements ActionListener {
	private WallEditor adaptee;

	WallEditor_cbTransp_actionAdapter(WallEditor adaptee) {
		this.adaptee=adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		adaptee.cbTransp_actionPerformed(e);
	}
}
