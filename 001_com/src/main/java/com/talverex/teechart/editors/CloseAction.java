/*
 * Forwards each action event it receives to closeDialog on the BaseEditorDialog given at
 * construction, passing the event unchanged.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseAction implements ActionListener {

	private BaseEditorDialog adaptee;

	CloseAction(BaseEditorDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent ae) {
		adaptee.closeDialog(ae);
	}
}
