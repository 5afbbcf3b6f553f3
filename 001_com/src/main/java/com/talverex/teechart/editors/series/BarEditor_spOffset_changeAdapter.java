/*
 * Relays each change event from the offset spinner, unchanged, to spOffset_stateChanged on the
 * owning BarEditor.
 */
package com.talverex.teechart.editors.series;

import javax.swing.event.ChangeEvent;

final class BarEditor_spOffset_changeAdapter implements
	javax.swing.event.ChangeListener {
    private BarEditor adaptee;

    BarEditor_spOffset_changeAdapter(BarEditor adaptee) {
	this.adaptee = adaptee;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
	adaptee.spOffset_stateChanged(e);
    }
}
