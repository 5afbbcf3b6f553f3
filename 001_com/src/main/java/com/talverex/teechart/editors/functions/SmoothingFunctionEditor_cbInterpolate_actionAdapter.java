/*
 * Action listener that forwards each interpolate checkbox event to the
 * cbInterpolate_actionPerformed handler of the SmoothingFunctionEditor it was built with.
 */
package com.talverex.teechart.editors.functions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SmoothingFunctionEditor_cbInterpolate_actionAdapter
implements java.awt.event.ActionListener
{
	private SmoothingFunctionEditor adaptee;
	SmoothingFunctionEditor_cbInterpolate_actionAdapter( SmoothingFunctionEditor adaptee )
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed( ActionEvent e )
	{
		adaptee.cbInterpolate_actionPerformed( e );
	}
}
