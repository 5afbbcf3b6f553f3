/*
 * Forwards change events of the inner functions tab pane to
 * ChartGallery.tabFunctionsPage_stateChanged, which resizes the new page and reapplies both box
 * states.
 */
package com.talverex.teechart.editors.gallery;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ChartGallery_tabFunctionsPage_changeAdapter implements ChangeListener // FINAL
{
	private ChartGallery adaptee;

  ChartGallery_tabFunctionsPage_changeAdapter(ChartGallery _adaptee)
	{
		adaptee=_adaptee;
	}

	@Override
	public void stateChanged(ChangeEvent e)
	{
	  adaptee.tabFunctionsPage_stateChanged(e);
  }
}
