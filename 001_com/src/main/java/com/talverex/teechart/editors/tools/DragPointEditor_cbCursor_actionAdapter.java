/*
 * Forwards each action event from the DragPointEditor cursor combo box to that editor's
 * cbCursor_actionPerformed handler.
 */
package com.talverex.teechart.editors.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DragPointEditor_cbCursor_actionAdapter implements ActionListener{
  private DragPointEditor adaptee;
  DragPointEditor_cbCursor_actionAdapter(DragPointEditor adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cbCursor_actionPerformed(e);
  }
}
