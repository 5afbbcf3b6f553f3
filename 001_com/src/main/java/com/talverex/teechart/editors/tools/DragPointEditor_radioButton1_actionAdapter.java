/*
 * Forwards each action event from the first DragPointEditor style radio button to the editor's
 * radioButton1_actionPerformed handler.
 */
package com.talverex.teechart.editors.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DragPointEditor_radioButton1_actionAdapter implements ActionListener{
  private DragPointEditor adaptee;
  DragPointEditor_radioButton1_actionAdapter(DragPointEditor adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.radioButton1_actionPerformed(e);
  }
}
