/*
 * ActionListener that ignores the editor passed to it and takes no action on any event.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CandleEditor_cbShowClose_actionAdapter implements ActionListener
{
	CandleEditor_cbShowClose_actionAdapter(CandleEditor adaptee)
	{

	}
	public void actionPerformed(ActionEvent e)
	{

	}
}
