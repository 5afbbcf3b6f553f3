/*
 * Change listener that forwards each period-spinner event to the spPeriod_stateChanged handler of
 * the MovingAverageFunctionEditor it was built with.
 */
package com.talverex.teechart.editors.functions;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class MovingAverageFunctionEditor_spPeriod_changeAdapter
implements ChangeListener
{
	private MovingAverageFunctionEditor adaptee;
	MovingAverageFunctionEditor_spPeriod_changeAdapter( MovingAverageFunctionEditor adaptee )
	{
		this.adaptee = adaptee;
	}

	@Override
	public void stateChanged( ChangeEvent e )
	{
		adaptee.spPeriod_stateChanged( e );
	}
}
