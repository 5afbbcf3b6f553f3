/*
 * Listener adapter that passes each action event from the shadow editor's color button to
 * buttonColor1_actionPerformed on the editor it was built with.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShadowEditor_buttonColor1_actionAdapter implements ActionListener {
    private ShadowEditor adaptee;

    ShadowEditor_buttonColor1_actionAdapter(ShadowEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.buttonColor1_actionPerformed(e);
    }
}
