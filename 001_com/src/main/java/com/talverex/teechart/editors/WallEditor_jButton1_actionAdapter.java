/*
 * Forwards the gradient button's action events to WallEditor.jButton1_actionPerformed, which opens
 * the gradient editor for the edited wall.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WallEditor_jButton1_actionAdapter implements ActionListener {
	private WallEditor adaptee;

	WallEditor_jButton1_actionAdapter(WallEditor adaptee) {
		this.adaptee=adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		adaptee.jButton1_actionPerformed(e);
	}
}
