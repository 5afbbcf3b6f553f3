/*
 * Relays every action event it receives to bAxisMax_actionPerformed on the AxesEditor given at
 * construction, so the handling code stays on the editor.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AxesEditor_bAxisMax_actionAdapter implements ActionListener {
  private AxesEditor adaptee;

  AxesEditor_bAxisMax_actionAdapter(AxesEditor adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bAxisMax_actionPerformed(e);
  }
}
