/*
 * Action listener that forwards each volume combo-box event to the cbVolume_actionPerformed
 * handler of the OBVFunctionEditor it was built with.
 */
package com.talverex.teechart.editors.functions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OBVFunctionEditor_cbVolume_actionAdapter
implements java.awt.event.ActionListener
{
	private OBVFunctionEditor adaptee;
	OBVFunctionEditor_cbVolume_actionAdapter( OBVFunctionEditor adaptee )
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed( ActionEvent e )
	{
		adaptee.cbVolume_actionPerformed( e );
	}
}
