/*
 * ChangeListener that relays each state change, unchanged, to spColWi_stateChanged on the
 * LegendEditor supplied to its constructor, which does the work.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class LegendEditor_spColWi_changeAdapter implements ChangeListener
{
	private LegendEditor adaptee;

	LegendEditor_spColWi_changeAdapter(LegendEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void stateChanged(ChangeEvent changeEvent)
	{
		adaptee.spColWi_stateChanged(changeEvent);
	}
}
