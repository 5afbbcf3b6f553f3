/*
 * ActionListener that keeps the CandleEditor it receives but does nothing when an action event
 * arrives.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CandleEditor_cbDraw3D_actionAdapter implements ActionListener
{
	private CandleEditor adaptee;
	CandleEditor_cbDraw3D_actionAdapter(CandleEditor adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{

	}
}
