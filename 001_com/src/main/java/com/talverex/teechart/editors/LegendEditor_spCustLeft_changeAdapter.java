/*
 * ChangeListener that relays each state change, unchanged, to spCustLeft_stateChanged on the
 * LegendEditor supplied to its constructor, which does the work.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class LegendEditor_spCustLeft_changeAdapter implements ChangeListener
{
	private LegendEditor adaptee;

	LegendEditor_spCustLeft_changeAdapter(LegendEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void stateChanged(ChangeEvent e)
	{
		adaptee.spCustLeft_stateChanged(e);
	}
}
