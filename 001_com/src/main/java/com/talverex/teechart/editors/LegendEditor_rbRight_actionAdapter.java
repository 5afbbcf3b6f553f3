/*
 * Forwards each action event it receives, unchanged, to rbRight_actionPerformed on the
 * LegendEditor given at construction, so the handling stays in that editor.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LegendEditor_rbRight_actionAdapter implements ActionListener
{
	private LegendEditor adaptee;

	LegendEditor_rbRight_actionAdapter(final LegendEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(final ActionEvent e)
	{
		adaptee.rbRight_actionPerformed(e);
	}
}
