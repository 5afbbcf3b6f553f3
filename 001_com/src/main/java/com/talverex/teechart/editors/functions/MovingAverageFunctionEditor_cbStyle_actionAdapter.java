/*
 * Action listener that forwards each combo-box event to the cbStyle_actionPerformed handler of the
 * MovingAverageFunctionEditor it was built with.
 */
package com.talverex.teechart.editors.functions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MovingAverageFunctionEditor_cbStyle_actionAdapter
implements java.awt.event.ActionListener
{
	private MovingAverageFunctionEditor adaptee;
	MovingAverageFunctionEditor_cbStyle_actionAdapter( MovingAverageFunctionEditor adaptee )
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed( ActionEvent e )
	{
		adaptee.cbStyle_actionPerformed( e );
	}
}
