/*
 * Routes clicks on the Percent unit button to ErrBarEditor.rbPercent_actionPerformed, which makes
 * the series measure error width in percent.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ErrBarEditor_rbPercent_actionAdapter implements ActionListener {
  private ErrBarEditor adaptee;

  ErrBarEditor_rbPercent_actionAdapter(ErrBarEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.rbPercent_actionPerformed(e);
  }
}
