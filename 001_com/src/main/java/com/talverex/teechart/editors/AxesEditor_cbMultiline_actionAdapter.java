/*
 * Passes each ActionEvent it receives, unchanged, to cbMultiline_actionPerformed on the AxesEditor
 * given at construction; the editor method holds all the handling logic.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AxesEditor_cbMultiline_actionAdapter implements ActionListener {
    private AxesEditor adaptee;
    AxesEditor_cbMultiline_actionAdapter(AxesEditor adaptee) {
      this.adaptee = adaptee;
    }
    @Override public void actionPerformed(ActionEvent e) {
      adaptee.cbMultiline_actionPerformed(e);
    }
}
