/*
 * Swing action listener that forwards each action event it receives to
 * GridEditor.cbPalStyle_actionPerformed, passing the event along unchanged.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GridEditor_cbPalStyle_actionAdapter implements ActionListener {
  private GridEditor adaptee;
  GridEditor_cbPalStyle_actionAdapter(GridEditor adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cbPalStyle_actionPerformed(e);
  }
}
