/*
 * Relays clicks on ErrBarEditor's Bottom radio button to rbBottom_actionPerformed, which sets the
 * series error style to BOTTOM.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ErrBarEditor_rbBottom_actionAdapter implements ActionListener {
  private ErrBarEditor adaptee;

  ErrBarEditor_rbBottom_actionAdapter(ErrBarEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.rbBottom_actionPerformed(e);
  }
}
