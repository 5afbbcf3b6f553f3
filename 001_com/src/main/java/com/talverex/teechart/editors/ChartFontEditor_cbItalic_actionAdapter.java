/*
 * Forwards action events from the editor's italic check box to
 * ChartFontEditor.cbItalic_actionPerformed, keeping the handling inside the editor class.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartFontEditor_cbItalic_actionAdapter implements
    ActionListener {
  private ChartFontEditor adaptee;

  ChartFontEditor_cbItalic_actionAdapter(ChartFontEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cbItalic_actionPerformed(e);
  }
}
