/*
 * Passes every change of the elevation slider to jElevation_stateChanged, which stores the value
 * in the Aspect and refreshes its label.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class AspectEditor_jElevation_changeAdapter implements ChangeListener
{
  private AspectEditor adaptee;

  AspectEditor_jElevation_changeAdapter(AspectEditor adaptee)
  {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e)
  {
    adaptee.jElevation_stateChanged(e);
  }
}
