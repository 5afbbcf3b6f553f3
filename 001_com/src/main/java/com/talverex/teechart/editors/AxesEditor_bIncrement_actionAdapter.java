/*
 * Relays every action event it receives to bIncrement_actionPerformed on the AxesEditor given at
 * construction, so the handling code stays on the editor.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AxesEditor_bIncrement_actionAdapter implements ActionListener {
  private AxesEditor adaptee;

  AxesEditor_bIncrement_actionAdapter(AxesEditor adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bIncrement_actionPerformed(e);
  }
}
