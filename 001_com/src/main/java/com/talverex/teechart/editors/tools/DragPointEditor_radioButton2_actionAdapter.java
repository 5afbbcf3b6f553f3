/*
 * Forwards each action event from the second DragPointEditor style radio button to the editor's
 * radioButton2_actionPerformed handler.
 */
package com.talverex.teechart.editors.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DragPointEditor_radioButton2_actionAdapter implements ActionListener{
  private DragPointEditor adaptee;
  DragPointEditor_radioButton2_actionAdapter(DragPointEditor adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.radioButton2_actionPerformed(e);
  }
}
