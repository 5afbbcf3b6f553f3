/*
 * Change listener that forwards each first-period spinner event to the spPeriod1_stateChanged
 * handler of the PVOFunctionEditor it was built with.
 */
package com.talverex.teechart.editors.functions;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PVOFunctionEditor_spPeriod1_changeAdapter
implements ChangeListener
{
	private PVOFunctionEditor adaptee;
	PVOFunctionEditor_spPeriod1_changeAdapter( PVOFunctionEditor adaptee )
	{
		this.adaptee = adaptee;
	}

	@Override
	public void stateChanged( ChangeEvent e )
	{
		adaptee.spPeriod1_stateChanged( e );
	}
}
