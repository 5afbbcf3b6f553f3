/*
 * Relays each action event from the Color button, unchanged, to bColor_actionPerformed on the
 * BarEditor given at construction.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;

final class BarEditor_bColor_actionAdapter implements
	java.awt.event.ActionListener {
    private BarEditor adaptee;

    BarEditor_bColor_actionAdapter(BarEditor adaptee) {
	this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	adaptee.bColor_actionPerformed(e);
    }
}
