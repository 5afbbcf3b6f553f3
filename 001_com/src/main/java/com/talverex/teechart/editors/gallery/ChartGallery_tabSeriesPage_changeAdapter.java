/*
 * Forwards change events of the inner series tab pane to ChartGallery.tabSeriesPage_stateChanged,
 * which resizes the new page and reapplies both check box states.
 */
package com.talverex.teechart.editors.gallery;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ChartGallery_tabSeriesPage_changeAdapter implements ChangeListener // FINAL
{
	private ChartGallery adaptee;

  ChartGallery_tabSeriesPage_changeAdapter(ChartGallery _adaptee)
	{
		adaptee=_adaptee;
	}

	@Override
	public void stateChanged(ChangeEvent e)
	{
	  adaptee.tabSeriesPage_stateChanged(e);
  }
}
