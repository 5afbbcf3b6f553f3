/*
 * Forwards action events from FastLineEditor's ignore-nulls checkbox to
 * cbIgnoreNulls_actionPerformed, which stores that flag in the series.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FastLineEditor_cbIgnoreNulls_actionAdapter implements ActionListener {
  private FastLineEditor adaptee;

  FastLineEditor_cbIgnoreNulls_actionAdapter(FastLineEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cbIgnoreNulls_actionPerformed(e);
  }
}
