/*
 * ActionListener that ignores the editor passed in and does nothing when an action event arrives.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CandleEditor_cbDark3D_actionAdapter implements ActionListener
{
	CandleEditor_cbDark3D_actionAdapter(CandleEditor adaptee)
	{

	}
	public void actionPerformed(ActionEvent e)
	{

	}
}
