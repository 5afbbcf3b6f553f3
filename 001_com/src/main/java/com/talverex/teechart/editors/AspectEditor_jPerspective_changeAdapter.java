/*
 * Passes every change of the perspective slider (range 0 to 200) to jPerspective_stateChanged,
 * which stores the value and updates its label.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class AspectEditor_jPerspective_changeAdapter implements ChangeListener
{

  private AspectEditor adaptee;

  AspectEditor_jPerspective_changeAdapter(AspectEditor adaptee)
  {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e)
  {
    adaptee.jPerspective_stateChanged(e);
  }
}
