/*
 * Passes each action event from one control to cbSmooth_actionPerformed on the GalleryByType given
 * at construction, unchanged and synchronously.
 */
package com.talverex.teechart.editors.gallery;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GalleryByType_cbSmooth_actionAdapter implements ActionListener {
	private GalleryByType adaptee;

	GalleryByType_cbSmooth_actionAdapter(GalleryByType adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.cbSmooth_actionPerformed(e);
	}
}
