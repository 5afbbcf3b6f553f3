/*
 * Relays each action event from the Gradient button, unchanged, to jButton1_actionPerformed on the
 * owning BarEditor.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;

final class BarEditor_jButton1_actionAdapter implements
	java.awt.event.ActionListener {
    private BarEditor adaptee;

    BarEditor_jButton1_actionAdapter(BarEditor adaptee) {
	this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	adaptee.jButton1_actionPerformed(e);
    }
}
