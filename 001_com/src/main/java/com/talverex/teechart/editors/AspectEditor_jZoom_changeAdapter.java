/*
 * Passes every change of the zoom slider (range 1 to 1000) to jZoom_stateChanged, which stores the
 * zoom and updates its label.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class AspectEditor_jZoom_changeAdapter implements ChangeListener
{
  private AspectEditor adaptee;

  AspectEditor_jZoom_changeAdapter(AspectEditor adaptee)
  {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e)
  {
    adaptee.jZoom_stateChanged(e);
  }
}
