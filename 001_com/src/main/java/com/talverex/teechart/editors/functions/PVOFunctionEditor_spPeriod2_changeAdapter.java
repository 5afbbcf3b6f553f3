/*
 * Change listener that forwards each second-period spinner event to the spPeriod2_stateChanged
 * handler of the PVOFunctionEditor it was built with.
 */
package com.talverex.teechart.editors.functions;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PVOFunctionEditor_spPeriod2_changeAdapter
implements ChangeListener
{
	private PVOFunctionEditor adaptee;
	PVOFunctionEditor_spPeriod2_changeAdapter( PVOFunctionEditor adaptee )
	{
		this.adaptee = adaptee;
	}

	@Override
	public void stateChanged( ChangeEvent e )
	{
		adaptee.spPeriod2_stateChanged( e );
	}
}
