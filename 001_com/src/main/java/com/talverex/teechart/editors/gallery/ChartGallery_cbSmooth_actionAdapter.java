/*
 * Forwards the smooth check box's action events to ChartGallery.cbSmooth_actionPerformed on the
 * dialog given at construction.
 */
package com.talverex.teechart.editors.gallery;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartGallery_cbSmooth_actionAdapter implements ActionListener // FINAL
{
	private ChartGallery adaptee;

	ChartGallery_cbSmooth_actionAdapter(ChartGallery _adaptee)
	{
		adaptee=_adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		adaptee.cbSmooth_actionPerformed(e);
	}
}
