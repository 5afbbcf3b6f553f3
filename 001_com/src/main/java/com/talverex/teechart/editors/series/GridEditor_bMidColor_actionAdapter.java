/*
 * Swing action listener that forwards each action event it receives to
 * GridEditor.bMidColor_actionPerformed, passing the event along unchanged.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GridEditor_bMidColor_actionAdapter implements ActionListener {
  private GridEditor adaptee;
  GridEditor_bMidColor_actionAdapter(GridEditor adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bMidColor_actionPerformed(e);
  }
}
