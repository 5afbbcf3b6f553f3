/*
 * Listener adapter that passes each action event from the shadow editor's Visible check box to
 * cbVisible_actionPerformed on the editor it was built with.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShadowEditor_cbVisible_actionAdapter implements ActionListener {
    private ShadowEditor adaptee;

    ShadowEditor_cbVisible_actionAdapter(ShadowEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cbVisible_actionPerformed(e);
    }
}
