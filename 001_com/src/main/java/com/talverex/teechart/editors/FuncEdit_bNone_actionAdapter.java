/*
 * Routes each action event to bNone_actionPerformed on the FuncEdit given at construction, so the
 * handling logic stays in FuncEdit.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FuncEdit_bNone_actionAdapter implements ActionListener {
  private FuncEdit adaptee;
  FuncEdit_bNone_actionAdapter(FuncEdit adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bNone_actionPerformed(e);
  }
}
