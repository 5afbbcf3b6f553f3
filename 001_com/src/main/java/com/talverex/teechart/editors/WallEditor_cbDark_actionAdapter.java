/*
 * Forwards the dark 3D check box's action events to WallEditor.cbDark_actionPerformed, which sets
 * the wall's apply-dark flag from the box.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WallEditor_cbDark_actionAdapter implements ActionListener {
	private WallEditor adaptee;

	WallEditor_cbDark_actionAdapter(WallEditor adaptee) {
		this.adaptee=adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		adaptee.cbDark_actionPerformed(e);
	}
}
