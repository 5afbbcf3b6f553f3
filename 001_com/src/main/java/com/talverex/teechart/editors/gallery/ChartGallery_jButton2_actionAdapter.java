/*
 * Forwards the Cancel button's action events to ChartGallery.jButton2_actionPerformed, which
 * clears the result flag and disposes the dialog.
 */
package com.talverex.teechart.editors.gallery;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartGallery_jButton2_actionAdapter implements ActionListener // FINAL
{
	private ChartGallery adaptee;

  ChartGallery_jButton2_actionAdapter(ChartGallery _adaptee)
	{
		adaptee=_adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
	  adaptee.jButton2_actionPerformed(e);
  }
}
