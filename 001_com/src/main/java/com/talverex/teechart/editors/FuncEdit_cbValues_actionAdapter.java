/*
 * Routes each action event it receives to cbValues_actionPerformed on the FuncEdit given at
 * construction, passing the event unchanged.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FuncEdit_cbValues_actionAdapter implements ActionListener {
  private FuncEdit adaptee;
  FuncEdit_cbValues_actionAdapter(FuncEdit adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cbValues_actionPerformed(e);
  }
}
