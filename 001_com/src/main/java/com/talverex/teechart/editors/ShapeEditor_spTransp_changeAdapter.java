/*
 * Listener adapter that passes every change event from the transparency spinner to
 * spTransp_stateChanged on the shape editor it holds.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ShapeEditor_spTransp_changeAdapter implements ChangeListener {
    private ShapeEditor adaptee;

    ShapeEditor_spTransp_changeAdapter(ShapeEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void stateChanged(ChangeEvent e) {
        adaptee.spTransp_stateChanged(e);
    }
}
