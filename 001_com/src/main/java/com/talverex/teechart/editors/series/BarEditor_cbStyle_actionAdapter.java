/*
 * Relays each action event from the style combo box, unchanged, to cbStyle_actionPerformed on the
 * owning BarEditor.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;

final class BarEditor_cbStyle_actionAdapter implements
	java.awt.event.ActionListener {
    private BarEditor adaptee;

    BarEditor_cbStyle_actionAdapter(BarEditor adaptee) {
	this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	adaptee.cbStyle_actionPerformed(e);
    }
}
