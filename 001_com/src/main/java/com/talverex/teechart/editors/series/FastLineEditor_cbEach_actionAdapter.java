/*
 * Relays clicks on FastLineEditor's color-each checkbox to cbEach_actionPerformed, which sets the
 * series color-each flag.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FastLineEditor_cbEach_actionAdapter implements ActionListener {
  private FastLineEditor adaptee;

  FastLineEditor_cbEach_actionAdapter(FastLineEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cbEach_actionPerformed(e);
  }
}
