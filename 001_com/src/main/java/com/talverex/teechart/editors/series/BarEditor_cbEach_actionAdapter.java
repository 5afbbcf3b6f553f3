/*
 * Relays each action event from the color-each check box to cbEach_actionPerformed on the owning
 * BarEditor.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;

final class BarEditor_cbEach_actionAdapter implements
	java.awt.event.ActionListener {
    private BarEditor adaptee;

    BarEditor_cbEach_actionAdapter(BarEditor adaptee) {
	this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	adaptee.cbEach_actionPerformed(e);
    }
}
