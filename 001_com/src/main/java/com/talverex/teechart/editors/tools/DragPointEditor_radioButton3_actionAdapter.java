/*
 * Forwards each action event from the third DragPointEditor style radio button to the editor's
 * radioButton3_actionPerformed handler.
 */
package com.talverex.teechart.editors.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DragPointEditor_radioButton3_actionAdapter implements ActionListener{
  private DragPointEditor adaptee;
  DragPointEditor_radioButton3_actionAdapter(DragPointEditor adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.radioButton3_actionPerformed(e);
  }
}
