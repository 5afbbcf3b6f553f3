/*
 * Passes every change of the vertical-offset slider to jVert_stateChanged, which stores the offset
 * and refreshes the label beside it.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class AspectEditor_jVert_changeAdapter implements ChangeListener
{
  private AspectEditor adaptee;

  AspectEditor_jVert_changeAdapter(AspectEditor adaptee)
  {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e)
  {
    adaptee.jVert_stateChanged(e);
  }
}
