/*
 * Change listener that forwards each factor spinner event to the spFactor_stateChanged handler of
 * the SmoothingFunctionEditor it was built with.
 */
package com.talverex.teechart.editors.functions;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SmoothingFunctionEditor_spFactor_changeAdapter
implements ChangeListener
{
	private SmoothingFunctionEditor adaptee;
	SmoothingFunctionEditor_spFactor_changeAdapter( SmoothingFunctionEditor adaptee )
	{
		this.adaptee = adaptee;
	}

	@Override
	public void stateChanged( ChangeEvent e )
	{
		adaptee.spFactor_stateChanged( e );
	}

}
