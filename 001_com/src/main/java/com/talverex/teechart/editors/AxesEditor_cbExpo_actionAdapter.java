/*
 * Passes each ActionEvent it receives, unchanged, to cbExpo_actionPerformed on the AxesEditor
 * given at construction, which does the handling.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AxesEditor_cbExpo_actionAdapter implements ActionListener {
    private AxesEditor adaptee;
    AxesEditor_cbExpo_actionAdapter(AxesEditor adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.cbExpo_actionPerformed(e);
    }
}
