/*
 * Action listener that forwards each percentage checkbox event to the cbPercent_actionPerformed
 * handler of the PVOFunctionEditor it was built with.
 */
package com.talverex.teechart.editors.functions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PVOFunctionEditor_cbPercent_actionAdapter
implements java.awt.event.ActionListener
{
	private PVOFunctionEditor adaptee;
	PVOFunctionEditor_cbPercent_actionAdapter( PVOFunctionEditor adaptee )
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed( ActionEvent e )
	{
		adaptee.cbPercent_actionPerformed( e );
	}
}
