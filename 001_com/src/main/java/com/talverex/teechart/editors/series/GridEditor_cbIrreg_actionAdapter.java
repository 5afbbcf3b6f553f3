/*
 * Swing action listener that forwards each action event it receives to
 * GridEditor.cbIrreg_actionPerformed, passing the event unchanged.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GridEditor_cbIrreg_actionAdapter implements ActionListener {
  private GridEditor adaptee;
  GridEditor_cbIrreg_actionAdapter(GridEditor adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cbIrreg_actionPerformed(e);
  }
}
