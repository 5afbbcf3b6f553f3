/*
 * Passes every action event unchanged to rbTop_actionPerformed on the LegendEditor supplied to the
 * constructor, where the handling lives.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LegendEditor_rbTop_actionAdapter implements ActionListener
{
	private LegendEditor adaptee;

	LegendEditor_rbTop_actionAdapter(LegendEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		adaptee.rbTop_actionPerformed(e);
	}
}
