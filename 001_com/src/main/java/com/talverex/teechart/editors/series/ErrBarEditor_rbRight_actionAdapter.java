/*
 * Relays action events from ErrBarEditor's Right radio button to rbRight_actionPerformed, which
 * sets the series error style to RIGHT.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ErrBarEditor_rbRight_actionAdapter implements ActionListener {
  private ErrBarEditor adaptee;

  ErrBarEditor_rbRight_actionAdapter(ErrBarEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.rbRight_actionPerformed(e);
  }
}
