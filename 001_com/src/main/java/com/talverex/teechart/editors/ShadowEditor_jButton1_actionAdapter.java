/*
 * Listener adapter that passes each action event from the shadow editor's Fill button to
 * jButton1_actionPerformed on the editor it holds.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShadowEditor_jButton1_actionAdapter implements ActionListener {
    private ShadowEditor adaptee;

    ShadowEditor_jButton1_actionAdapter(ShadowEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
