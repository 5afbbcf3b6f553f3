/*
 * Passes every change of the horizontal-offset slider to jHoriz_stateChanged, which stores the
 * offset and refreshes the label beside it.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class AspectEditor_jHoriz_changeAdapter implements ChangeListener
{
  private AspectEditor adaptee;

  AspectEditor_jHoriz_changeAdapter(AspectEditor adaptee)
  {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e)
  {
    adaptee.jHoriz_stateChanged(e);
  }
}
