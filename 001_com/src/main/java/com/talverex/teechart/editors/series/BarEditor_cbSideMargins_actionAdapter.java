/*
 * Relays each action event, unchanged, to cbSideMargins_actionPerformed on the BarEditor that
 * registers it on cbSideMargins.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;

final class BarEditor_cbSideMargins_actionAdapter implements
	java.awt.event.ActionListener {
    private BarEditor adaptee;

    BarEditor_cbSideMargins_actionAdapter(BarEditor adaptee) {
	this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	adaptee.cbSideMargins_actionPerformed(e);
    }
}
