/*
 * Relays each action event to PagingEditor.cbScaleLast_actionPerformed, which copies the check box
 * state into the chart page's last-page scaling setting.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PagingEditor_cbScaleLast_actionAdapter implements ActionListener
{
	private PagingEditor adaptee;

	PagingEditor_cbScaleLast_actionAdapter(final PagingEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(final ActionEvent e)
	{
		adaptee.cbScaleLast_actionPerformed(e);
	}
}
