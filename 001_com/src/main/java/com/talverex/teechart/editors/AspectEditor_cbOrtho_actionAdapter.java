/*
 * Relays each click on the orthogonal check box to cbOrtho_actionPerformed, which stores the flag
 * and enables or disables the rotation and elevation sliders.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AspectEditor_cbOrtho_actionAdapter implements ActionListener
{
  private AspectEditor adaptee;

  AspectEditor_cbOrtho_actionAdapter(AspectEditor adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.cbOrtho_actionPerformed(e);
  }
}
