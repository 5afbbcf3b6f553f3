/*
 * Forwards change events from the editor's size spinner to ChartFontEditor.spSize_stateChanged,
 * keeping the handling inside the editor class.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ChartFontEditor_spSize_changeAdapter implements
    ChangeListener {
  private ChartFontEditor adaptee;

  ChartFontEditor_spSize_changeAdapter(ChartFontEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void stateChanged(ChangeEvent e) {
    adaptee.spSize_stateChanged(e);
  }
}
