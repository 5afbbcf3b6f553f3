/*
 * Passes each ActionEvent it receives, unchanged, to eTitle_actionPerformed on the AxesEditor
 * given at construction, which does the handling.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AxesEditor_eTitle_actionAdapter implements ActionListener {
    private AxesEditor adaptee;
    AxesEditor_eTitle_actionAdapter(AxesEditor adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.eTitle_actionPerformed(e);
    }
}
