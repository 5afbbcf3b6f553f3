/*
 * Relays each action event to PanelEditor.bColor_actionPerformed, which copies the button's colour
 * to the panel and re-syncs Default.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelEditor_bColor_actionAdapter implements ActionListener
{
	private PanelEditor adaptee;

	PanelEditor_bColor_actionAdapter(final PanelEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(final ActionEvent e)
	{
		adaptee.bColor_actionPerformed(e);
	}
}
