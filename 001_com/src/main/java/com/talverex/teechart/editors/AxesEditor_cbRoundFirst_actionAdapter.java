/*
 * Passes each ActionEvent it receives, unchanged, to cbRoundFirst_actionPerformed on the
 * AxesEditor given at construction, which does all the handling.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AxesEditor_cbRoundFirst_actionAdapter implements ActionListener {
    private AxesEditor adaptee;
    AxesEditor_cbRoundFirst_actionAdapter(AxesEditor adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.cbRoundFirst_actionPerformed(e);
    }
}
