/*
 * Passes each action event from one control to bOK_actionPerformed on the GalleryByType given at
 * construction, unchanged.
 */
package com.talverex.teechart.editors.gallery;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GalleryByType_bOK_actionAdapter implements ActionListener {
	private GalleryByType adaptee;

	GalleryByType_bOK_actionAdapter(GalleryByType adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.bOK_actionPerformed(e);
	}
}
