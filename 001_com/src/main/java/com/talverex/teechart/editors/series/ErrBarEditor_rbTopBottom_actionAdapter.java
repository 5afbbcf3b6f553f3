/*
 * Forwards clicks on the Top_and_Bottom radio button to ErrBarEditor.rbTopBottom_actionPerformed,
 * which stores the TOPBOTTOM error style in the series.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ErrBarEditor_rbTopBottom_actionAdapter implements ActionListener {
  private ErrBarEditor adaptee;

  ErrBarEditor_rbTopBottom_actionAdapter(ErrBarEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.rbTopBottom_actionPerformed(e);
  }
}
