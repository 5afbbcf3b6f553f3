/*
 * Passes each ActionEvent it receives, unchanged, to cbFormat_actionPerformed on the AxesEditor
 * given at construction, which does the handling.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AxesEditor_cbFormat_actionAdapter implements ActionListener {
    private AxesEditor adaptee;
    AxesEditor_cbFormat_actionAdapter(AxesEditor adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.cbFormat_actionPerformed(e);
    }
}
