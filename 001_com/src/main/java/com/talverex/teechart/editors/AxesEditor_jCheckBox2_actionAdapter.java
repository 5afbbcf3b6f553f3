/*
 * Passes each ActionEvent it receives, unchanged, to jCheckBox2_actionPerformed on the AxesEditor
 * given at construction, which does all the handling.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AxesEditor_jCheckBox2_actionAdapter implements ActionListener {
    private AxesEditor adaptee;
    AxesEditor_jCheckBox2_actionAdapter(AxesEditor adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.jCheckBox2_actionPerformed(e);
    }
}
