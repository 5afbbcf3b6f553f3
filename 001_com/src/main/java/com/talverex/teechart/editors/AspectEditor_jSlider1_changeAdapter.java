/*
 * Passes every change of the jRotation slider to jSlider1_stateChanged, which stores the rotation
 * in the Aspect and updates its label.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class AspectEditor_jSlider1_changeAdapter implements ChangeListener
{
  private AspectEditor adaptee;

  AspectEditor_jSlider1_changeAdapter(AspectEditor adaptee)
  {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e)
  {
    adaptee.jSlider1_stateChanged(e);
  }
}
