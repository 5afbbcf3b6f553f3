/*
 * Relays each click on the AspectEditor's clip-points check box to cbClip_actionPerformed, which
 * stores the box state in the Aspect.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AspectEditor_cbClip_actionAdapter implements ActionListener
{
  private AspectEditor adaptee;

  AspectEditor_cbClip_actionAdapter(AspectEditor adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.cbClip_actionPerformed(e);
  }
}
