/*
 * Listener adapter that passes each action event from the shape editor's Visible check box to
 * cbVisible_actionPerformed on the editor it holds.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShapeEditor_cbVisible_actionAdapter implements ActionListener {
    private ShapeEditor adaptee;

    ShapeEditor_cbVisible_actionAdapter(ShapeEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cbVisible_actionPerformed(e);
    }
}
