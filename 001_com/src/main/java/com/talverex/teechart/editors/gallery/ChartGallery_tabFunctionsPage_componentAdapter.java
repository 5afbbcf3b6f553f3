/*
 * Forwards only resize events of the inner functions tab pane to
 * ChartGallery.tabFunctionsPage_componentResized, so the visible page lays out its charts again.
 */
package com.talverex.teechart.editors.gallery;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ChartGallery_tabFunctionsPage_componentAdapter extends ComponentAdapter // FINAL
{
	private ChartGallery adaptee;

	ChartGallery_tabFunctionsPage_componentAdapter(ChartGallery _adaptee)
	{
		adaptee=_adaptee;
	}

	@Override
	public void componentResized(ComponentEvent e)
	{
	  adaptee.tabFunctionsPage_componentResized(e);
  }
}
