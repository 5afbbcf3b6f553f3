/*
 * ChangeListener that relays each state change it receives, unchanged, to spVertical_stateChanged
 * on the LegendEditor supplied to its constructor, which does the work.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class LegendEditor_spVertical_changeAdapter implements ChangeListener
{
	private LegendEditor adaptee;

	LegendEditor_spVertical_changeAdapter(LegendEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void stateChanged(ChangeEvent changeEvent)
	{
		adaptee.spVertical_stateChanged(changeEvent);
	}
}
