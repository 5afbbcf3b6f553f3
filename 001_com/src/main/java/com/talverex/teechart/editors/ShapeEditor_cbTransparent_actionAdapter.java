/*
 * Listener adapter that passes each action event from the shape editor's Transparent check box to
 * cbTransparent_actionPerformed on the editor it holds.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShapeEditor_cbTransparent_actionAdapter implements ActionListener {
    private ShapeEditor adaptee;

    ShapeEditor_cbTransparent_actionAdapter(ShapeEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cbTransparent_actionPerformed(e);
    }
}
