/*
 * Passes each ActionEvent it receives, unchanged, to cbTitleVisible_actionPerformed on the
 * AxesEditor given at construction; the editor method holds all the handling logic.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AxesEditor_cbTitleVisible_actionAdapter implements ActionListener {
    private AxesEditor adaptee;
    AxesEditor_cbTitleVisible_actionAdapter(AxesEditor adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.cbTitleVisible_actionPerformed(e);
    }
}
