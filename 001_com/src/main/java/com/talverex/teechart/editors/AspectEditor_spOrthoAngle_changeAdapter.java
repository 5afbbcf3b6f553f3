/*
 * Passes each change of the orthogonal angle spinner (range 0 to 90) to spOrthoAngle_stateChanged,
 * which ignores changes made while the dialog is loading.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class AspectEditor_spOrthoAngle_changeAdapter implements ChangeListener
{
  private AspectEditor adaptee;

  AspectEditor_spOrthoAngle_changeAdapter( AspectEditor adaptee )
  {
    this.adaptee = adaptee;
  }
  public void stateChanged( ChangeEvent e )
  {
    adaptee.spOrthoAngle_stateChanged( e );
  }
}
