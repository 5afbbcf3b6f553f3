/*
 * Passes each ActionEvent it receives, unchanged, to cbGridCentered_actionPerformed on the
 * AxesEditor given at construction, which does all the handling here.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AxesEditor_cbGridCentered_actionAdapter implements ActionListener {
    private AxesEditor adaptee;
    AxesEditor_cbGridCentered_actionAdapter(AxesEditor adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.cbGridCentered_actionPerformed(e);
    }
}
