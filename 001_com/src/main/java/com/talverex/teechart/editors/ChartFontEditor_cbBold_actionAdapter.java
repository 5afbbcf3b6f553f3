/*
 * Forwards action events from the editor's bold check box to
 * ChartFontEditor.cbBold_actionPerformed, keeping the handling inside the editor class.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartFontEditor_cbBold_actionAdapter implements
    ActionListener {
  private ChartFontEditor adaptee;

  ChartFontEditor_cbBold_actionAdapter(ChartFontEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cbBold_actionPerformed(e);
  }
}
