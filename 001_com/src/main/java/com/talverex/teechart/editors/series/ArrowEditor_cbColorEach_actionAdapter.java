/*
 * Relays every action event it receives, unchanged, to the cbColorEach_actionPerformed method of
 * the ArrowEditor passed to its constructor.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;

class ArrowEditor_cbColorEach_actionAdapter implements
	java.awt.event.ActionListener {
    private ArrowEditor adaptee;

    ArrowEditor_cbColorEach_actionAdapter(ArrowEditor adaptee) {
	this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	adaptee.cbColorEach_actionPerformed(e);
    }
}
