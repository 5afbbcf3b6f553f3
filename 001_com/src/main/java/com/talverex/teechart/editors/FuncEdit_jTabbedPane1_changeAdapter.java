/*
 * Routes each ChangeEvent it receives to jTabbedPane1_stateChanged on the FuncEdit given at
 * construction, passing the event unchanged.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class FuncEdit_jTabbedPane1_changeAdapter implements ChangeListener {
  private FuncEdit adaptee;
  FuncEdit_jTabbedPane1_changeAdapter(FuncEdit adaptee) {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e) {
    adaptee.jTabbedPane1_stateChanged(e);
  }
}
