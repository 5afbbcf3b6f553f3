/*
 * Relays each change event from the width spinner, unchanged, to spWidth_stateChanged on the
 * owning BarEditor.
 */
package com.talverex.teechart.editors.series;

import javax.swing.event.ChangeEvent;

final class BarEditor_spWidth_changeAdapter implements
	javax.swing.event.ChangeListener {
    private BarEditor adaptee;

    BarEditor_spWidth_changeAdapter(BarEditor adaptee) {
	this.adaptee = adaptee;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
	adaptee.spWidth_stateChanged(e);
    }
}
