/*
 * Passes each ActionEvent it receives, unchanged, to cbLabels_actionPerformed on the AxesEditor
 * given at construction, which does all the handling.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AxesEditor_cbLabels_actionAdapter implements ActionListener {
    private AxesEditor adaptee;
    AxesEditor_cbLabels_actionAdapter(AxesEditor adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.cbLabels_actionPerformed(e);
    }
}
