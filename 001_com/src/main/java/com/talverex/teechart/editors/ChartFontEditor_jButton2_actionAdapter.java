/*
 * Forwards action events from the editor's Fill button to
 * ChartFontEditor.jButton2_actionPerformed, keeping the handling inside the editor class.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartFontEditor_jButton2_actionAdapter implements
    ActionListener {
  private ChartFontEditor adaptee;

  ChartFontEditor_jButton2_actionAdapter(ChartFontEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
