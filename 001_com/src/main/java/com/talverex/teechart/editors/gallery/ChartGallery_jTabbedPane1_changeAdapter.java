/*
 * Forwards change events of the outer series/functions tab pane to
 * ChartGallery.jTabbedPane1_stateChanged, which resizes the page that becomes visible.
 */
package com.talverex.teechart.editors.gallery;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ChartGallery_jTabbedPane1_changeAdapter implements ChangeListener // FINAL
{
	private ChartGallery adaptee;

	ChartGallery_jTabbedPane1_changeAdapter(ChartGallery _adaptee)
	{
		adaptee=_adaptee;
	}
	@Override
	public void stateChanged(ChangeEvent e)
	{
    adaptee.jTabbedPane1_stateChanged(e);
  }
}
