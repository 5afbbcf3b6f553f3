/*
 * ActionListener that keeps a CandleEditor and forwards each action event to that editor's
 * rbOpenClose_actionPerformed handler.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CandleEditor_rbOpenClose_actionAdapter implements ActionListener
{
	private CandleEditor adaptee;
	CandleEditor_rbOpenClose_actionAdapter(CandleEditor adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.rbOpenClose_actionPerformed(e);
	}
}
