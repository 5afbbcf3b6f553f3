/*
 * Forwards only resize events of the inner series tab pane to
 * ChartGallery.tabSeriesPage_componentResized, so the visible gallery page lays out its charts
 * again.
 */
package com.talverex.teechart.editors.gallery;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ChartGallery_tabSeriesPage_componentAdapter extends ComponentAdapter // FINAL
{
	private ChartGallery adaptee;

  ChartGallery_tabSeriesPage_componentAdapter(ChartGallery _adaptee)
	{
		adaptee=_adaptee;
	}

	@Override
	public void componentResized(ComponentEvent e)
	{
	  adaptee.tabSeriesPage_componentResized(e);
  }
}
