/*
 * Relays each change event from the depth spinner, unchanged, to spDepth_stateChanged on the
 * owning BarEditor.
 */
package com.talverex.teechart.editors.series;

import javax.swing.event.ChangeEvent;

final class BarEditor_spDepth_changeAdapter implements
	javax.swing.event.ChangeListener {
    private BarEditor adaptee;

    BarEditor_spDepth_changeAdapter(BarEditor adaptee) {
	this.adaptee = adaptee;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
	adaptee.spDepth_stateChanged(e);
    }
}
