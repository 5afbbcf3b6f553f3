/*
 * Relays each slider state change to PagingEditor.sPages_stateChanged, which sets the chart's
 * current page and refreshes the page label.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PagingEditor_sPages_changeAdapter implements ChangeListener
{
	private PagingEditor adaptee;

	PagingEditor_sPages_changeAdapter(PagingEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void stateChanged(ChangeEvent e)
	{
		adaptee.sPages_stateChanged(e);
	}
}
