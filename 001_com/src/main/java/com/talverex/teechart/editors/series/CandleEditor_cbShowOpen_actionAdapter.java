/*
 * ActionListener that discards its editor argument and does nothing in response to action events.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CandleEditor_cbShowOpen_actionAdapter implements ActionListener
{
	CandleEditor_cbShowOpen_actionAdapter(CandleEditor adaptee)
	{

	}
	public void actionPerformed(ActionEvent e)
	{

	}
}
