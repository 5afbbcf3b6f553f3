/*
 * Listener adapter that passes each action event from the shape editor's Pattern button to
 * jButton1_actionPerformed on the editor it holds.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShapeEditor_jButton1_actionAdapter implements ActionListener {
    private ShapeEditor adaptee;

    ShapeEditor_jButton1_actionAdapter(ShapeEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
