/*
 * Swing action listener that forwards each action event it receives to
 * GaugesEditor.textBox1_actionPerformed, passing the event along unchanged.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GaugesEditor_textBox1_actionAdapter implements ActionListener {
  private GaugesEditor adaptee;
  GaugesEditor_textBox1_actionAdapter(GaugesEditor adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.textBox1_actionPerformed(e);
  }
}
