/*
 * Forwards action events from the editor's colour button to
 * ChartFontEditor.bColor_actionPerformed, keeping the handling inside the editor class.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartFontEditor_bColor_actionAdapter implements
    ActionListener {
  private ChartFontEditor adaptee;

  ChartFontEditor_bColor_actionAdapter(ChartFontEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.bColor_actionPerformed(e);
  }
}
