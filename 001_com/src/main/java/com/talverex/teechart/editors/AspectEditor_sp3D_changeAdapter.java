/*
 * Passes each change of the 3D percentage spinner to sp3D_stateChanged, which ignores changes made
 * while the dialog is loading.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class AspectEditor_sp3D_changeAdapter implements ChangeListener
{
  private AspectEditor adaptee;

  AspectEditor_sp3D_changeAdapter( AspectEditor adaptee )
  {
    this.adaptee = adaptee;
  }
  public void stateChanged( ChangeEvent e )
  {
    adaptee.sp3D_stateChanged( e );
  }
}
