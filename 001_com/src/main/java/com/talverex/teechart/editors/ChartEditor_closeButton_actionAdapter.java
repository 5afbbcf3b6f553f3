/*
 * Forwards Close button clicks to ChartEditor.closeButton_actionPerformed, which disposes the
 * dialog; it is registered in ChartEditor.jbInit.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartEditor_closeButton_actionAdapter implements ActionListener {
  private ChartEditor adaptee;
  ChartEditor_closeButton_actionAdapter(ChartEditor adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.closeButton_actionPerformed(e);
  }
}
