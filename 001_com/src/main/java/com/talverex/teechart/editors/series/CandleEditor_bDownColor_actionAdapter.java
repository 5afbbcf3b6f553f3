/*
 * ActionListener that holds the CandleEditor it was built with and forwards each event to that
 * editor's bDownColor_actionPerformed.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CandleEditor_bDownColor_actionAdapter implements ActionListener
{
	private CandleEditor adaptee;
	CandleEditor_bDownColor_actionAdapter(CandleEditor adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.bDownColor_actionPerformed(e);
	}
}
