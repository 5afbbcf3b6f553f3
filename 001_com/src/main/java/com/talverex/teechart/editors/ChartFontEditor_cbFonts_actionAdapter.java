/*
 * Forwards action events from the editor's font-family combo to
 * ChartFontEditor.cbFonts_actionPerformed, keeping the handling inside the editor class.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartFontEditor_cbFonts_actionAdapter implements
    ActionListener {
  private ChartFontEditor adaptee;

  ChartFontEditor_cbFonts_actionAdapter(ChartFontEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cbFonts_actionPerformed(e);
  }
}
