/*
 * Passes each ActionEvent it receives, unchanged, to cbLogE_actionPerformed on the AxesEditor
 * given at construction, which does the handling.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AxesEditor_cbLogE_actionAdapter implements ActionListener {
    private AxesEditor adaptee;
    AxesEditor_cbLogE_actionAdapter(AxesEditor adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.cbLogE_actionPerformed(e);
    }
}
