/*
 * Relays each action event from the Default check box to PanelEditor.jCheckBox1_actionPerformed,
 * which sets the system control colour.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelEditor_jCheckBox1_actionAdapter implements ActionListener
{
	private PanelEditor adaptee;

	PanelEditor_jCheckBox1_actionAdapter(final PanelEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(final ActionEvent e)
	{
		adaptee.jCheckBox1_actionPerformed(e);
	}
}
