/*
 * Listener adapter that passes each action event from the shape editor's round-frame check box to
 * cbRoundFrame_actionPerformed on the editor it holds.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShapeEditor_cbRoundFrame_actionAdapter implements ActionListener {
    private ShapeEditor adaptee;

    ShapeEditor_cbRoundFrame_actionAdapter(ShapeEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cbRoundFrame_actionPerformed(e);
    }
}
