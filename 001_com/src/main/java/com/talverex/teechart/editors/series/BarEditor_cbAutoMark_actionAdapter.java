/*
 * Relays each action event, unchanged, to cbAutoMark_actionPerformed on the BarEditor that
 * registers it on cbAutoMark.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;

final class BarEditor_cbAutoMark_actionAdapter implements
	java.awt.event.ActionListener {
    private BarEditor adaptee;

    BarEditor_cbAutoMark_actionAdapter(BarEditor adaptee) {
	this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	adaptee.cbAutoMark_actionPerformed(e);
    }
}
