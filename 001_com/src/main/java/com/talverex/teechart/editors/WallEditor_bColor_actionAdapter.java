/*
 * Forwards the color button's action events to WallEditor.bColor_actionPerformed, which copies the
 * button's color onto the edited wall.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WallEditor_bColor_actionAdapter implements ActionListener {
	private WallEditor adaptee;

	WallEditor_bColor_actionAdapter(WallEditor adaptee) {
		this.adaptee=adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		adaptee.bColor_actionPerformed(e);
	}
}
