/*
 * Swing change listener that forwards every state change it receives to
 * GaugesEditor.spValue_stateChanged, passing the event along unchanged.
 */
package com.talverex.teechart.editors.series;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class GaugesEditor_spValue_changeAdapter implements ChangeListener {
  private GaugesEditor adaptee;
  GaugesEditor_spValue_changeAdapter(GaugesEditor adaptee) {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e) {
    adaptee.spValue_stateChanged(e);
  }
}
