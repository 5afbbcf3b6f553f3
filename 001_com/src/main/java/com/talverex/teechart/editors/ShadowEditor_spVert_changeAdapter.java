/*
 * Listener adapter that passes every change event from the vertical size spinner to
 * spVert_stateChanged on the shadow editor it holds.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ShadowEditor_spVert_changeAdapter implements ChangeListener {
    private ShadowEditor adaptee;

    ShadowEditor_spVert_changeAdapter(ShadowEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void stateChanged(ChangeEvent e) {
        adaptee.spVert_stateChanged(e);
    }
}
