/*
 * Listener adapter that passes every change event from the horizontal size spinner to
 * spHoriz_stateChanged on the shadow editor it holds.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ShadowEditor_spHoriz_changeAdapter implements ChangeListener {
    private ShadowEditor adaptee;

    ShadowEditor_spHoriz_changeAdapter(ShadowEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void stateChanged(ChangeEvent e) {
        adaptee.spHoriz_stateChanged(e);
    }
}
