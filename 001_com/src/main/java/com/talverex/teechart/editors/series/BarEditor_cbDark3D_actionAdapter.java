/*
 * Relays each action event, unchanged, to cbDark3D_actionPerformed on the BarEditor that registers
 * it on cbDark3D.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;

final class BarEditor_cbDark3D_actionAdapter implements
	java.awt.event.ActionListener {
    private BarEditor adaptee;

    BarEditor_cbDark3D_actionAdapter(BarEditor adaptee) {
	this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	adaptee.cbDark3D_actionPerformed(e);
    }
}
