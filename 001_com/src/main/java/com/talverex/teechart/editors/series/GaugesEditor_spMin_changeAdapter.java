/*
 * Swing change listener that forwards every state change it receives to
 * GaugesEditor.spMin_stateChanged, passing the event unchanged.
 */
package com.talverex.teechart.editors.series;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class GaugesEditor_spMin_changeAdapter implements ChangeListener {
  private GaugesEditor adaptee;
  GaugesEditor_spMin_changeAdapter(GaugesEditor adaptee) {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e) {
    adaptee.spMin_stateChanged(e);
  }
}
