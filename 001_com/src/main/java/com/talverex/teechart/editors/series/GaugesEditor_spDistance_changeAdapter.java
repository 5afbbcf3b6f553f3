/*
 * Swing change listener that forwards every state change it receives to
 * GaugesEditor.spDistance_stateChanged, passing the event along unchanged.
 */
package com.talverex.teechart.editors.series;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class GaugesEditor_spDistance_changeAdapter implements ChangeListener {
  private GaugesEditor adaptee;
  GaugesEditor_spDistance_changeAdapter(GaugesEditor adaptee) {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e) {
    adaptee.spDistance_stateChanged(e);
  }
}
