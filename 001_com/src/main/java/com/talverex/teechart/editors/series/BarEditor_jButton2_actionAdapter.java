/*
 * Relays each action event from the Pattern button, unchanged, to jButton2_actionPerformed on the
 * owning BarEditor.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;

final class BarEditor_jButton2_actionAdapter implements
	java.awt.event.ActionListener {
    private BarEditor adaptee;

    BarEditor_jButton2_actionAdapter(BarEditor adaptee) {
	this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	adaptee.jButton2_actionPerformed(e);
    }
}
