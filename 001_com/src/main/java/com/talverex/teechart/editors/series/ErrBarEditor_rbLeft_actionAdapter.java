/*
 * Forwards action events from ErrBarEditor's Left radio button to rbLeft_actionPerformed, which
 * sets the series error style to LEFT.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ErrBarEditor_rbLeft_actionAdapter implements ActionListener {
  private ErrBarEditor adaptee;

  ErrBarEditor_rbLeft_actionAdapter(ErrBarEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.rbLeft_actionPerformed(e);
  }
}
