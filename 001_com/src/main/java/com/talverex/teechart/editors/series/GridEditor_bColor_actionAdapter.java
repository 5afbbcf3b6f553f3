/*
 * Swing action listener that forwards each action event it receives to
 * GridEditor.bColor_actionPerformed, passing the event unchanged.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GridEditor_bColor_actionAdapter implements ActionListener {
  private GridEditor adaptee;
  GridEditor_bColor_actionAdapter(GridEditor adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bColor_actionPerformed(e);
  }
}
