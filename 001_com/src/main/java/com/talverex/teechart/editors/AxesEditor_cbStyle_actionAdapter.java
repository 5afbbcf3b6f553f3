/*
 * Passes each ActionEvent it receives, unchanged, to cbStyle_actionPerformed on the AxesEditor
 * given at construction, which does all the handling.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AxesEditor_cbStyle_actionAdapter implements ActionListener {
    private AxesEditor adaptee;
    AxesEditor_cbStyle_actionAdapter(AxesEditor adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.cbStyle_actionPerformed(e);
    }
}
