/*
 * Forwards the OK button's action events to ChartGallery.jButton1_actionPerformed, which marks the
 * gallery accepted and disposes the dialog.
 */
package com.talverex.teechart.editors.gallery;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartGallery_jButton1_actionAdapter implements ActionListener // FINAL!
{
	private ChartGallery adaptee;

	ChartGallery_jButton1_actionAdapter(ChartGallery _adaptee)
	{
		adaptee=_adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
	  adaptee.jButton1_actionPerformed(e);
  }
}
