/*
 * Relays each action event, unchanged, to cbRelative_actionPerformed on the BarEditor that
 * registers it on cbRelative.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;

final class BarEditor_cbRelative_actionAdapter implements
	java.awt.event.ActionListener {
    private BarEditor adaptee;

    BarEditor_cbRelative_actionAdapter(BarEditor adaptee) {
	this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	adaptee.cbRelative_actionPerformed(e);
    }
}
