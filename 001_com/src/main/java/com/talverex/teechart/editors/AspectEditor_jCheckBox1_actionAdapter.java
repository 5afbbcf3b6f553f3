/*
 * Relays each click on the cb3D check box to jCheckBox1_actionPerformed, which turns the Aspect's
 * 3D view on or off.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AspectEditor_jCheckBox1_actionAdapter implements ActionListener
{
  private AspectEditor adaptee;

  AspectEditor_jCheckBox1_actionAdapter(AspectEditor adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jCheckBox1_actionPerformed(e);
  }
}
