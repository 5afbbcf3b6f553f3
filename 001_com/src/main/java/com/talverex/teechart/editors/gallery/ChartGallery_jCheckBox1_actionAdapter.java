/*
 * Forwards the 3D check box's action events to ChartGallery.jCheckBox1_actionPerformed, which
 * applies the box state to the visible gallery page.
 */
package com.talverex.teechart.editors.gallery;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartGallery_jCheckBox1_actionAdapter implements ActionListener // FINAL
{
	private ChartGallery adaptee;

	ChartGallery_jCheckBox1_actionAdapter(ChartGallery _adaptee)
	{
		adaptee=_adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
	  adaptee.jCheckBox1_actionPerformed(e);
  }
}
