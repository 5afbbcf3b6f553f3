/*
 * Swing change listener that forwards every state change it receives to
 * GaugesEditor.sp4_stateChanged, passing the event unchanged.
 */
package com.talverex.teechart.editors.series;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class GaugesEditor_sp4_changeAdapter implements ChangeListener {
  private GaugesEditor adaptee;
  GaugesEditor_sp4_changeAdapter(GaugesEditor adaptee) {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e) {
    adaptee.sp4_stateChanged(e);
  }
}
