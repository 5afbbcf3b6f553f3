/*
 * ActionListener that keeps a CandleEditor and forwards each action event to that editor's
 * rbLine_actionPerformed handler.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CandleEditor_rbLine_actionAdapter implements ActionListener
{
	private CandleEditor adaptee;
	CandleEditor_rbLine_actionAdapter(CandleEditor adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.rbLine_actionPerformed(e);
	}
}
