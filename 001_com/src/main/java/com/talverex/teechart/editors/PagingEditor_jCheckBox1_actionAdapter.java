/*
 * Relays each action event to PagingEditor.jCheckBox1_actionPerformed, which copies the check box
 * state into the chart legend's current-page setting.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PagingEditor_jCheckBox1_actionAdapter implements ActionListener
{
	private PagingEditor adaptee;

	PagingEditor_jCheckBox1_actionAdapter(final PagingEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(final ActionEvent e)
	{
		adaptee.jCheckBox1_actionPerformed(e);
	}
}
