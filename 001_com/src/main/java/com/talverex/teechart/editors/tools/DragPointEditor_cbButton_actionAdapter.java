/*
 * Forwards each action event from the DragPointEditor button combo box to that editor's
 * cbButton_actionPerformed handler.
 */
package com.talverex.teechart.editors.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DragPointEditor_cbButton_actionAdapter implements ActionListener{
  private DragPointEditor adaptee;
  DragPointEditor_cbButton_actionAdapter(DragPointEditor adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cbButton_actionPerformed(e);
  }
}
