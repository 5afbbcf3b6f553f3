/*
 * Forwards the Cancel button's action events to GalleryByType.bCancel_actionPerformed on the
 * dialog given at construction, which disposes that dialog.
 */
package com.talverex.teechart.editors.gallery;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GalleryByType_bCancel_actionAdapter implements ActionListener // FINAL
{
	private GalleryByType adaptee;

  GalleryByType_bCancel_actionAdapter(GalleryByType _adaptee)
	{
		adaptee=_adaptee;
  }

	@Override
	public void actionPerformed(ActionEvent e)
	{
	  adaptee.bCancel_actionPerformed(e);
  }
}
