/*
 * ActionListener that hands every action event, unchanged, to cb3D_actionPerformed on the
 * CircledEditor given at construction time.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CircledEditor_cb3D_actionAdapter implements ActionListener {
	private CircledEditor adaptee;

	CircledEditor_cb3D_actionAdapter(CircledEditor adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cb3D_actionPerformed(e);
	}
}
