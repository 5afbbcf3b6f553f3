/*
 * Relays each click on the smoothing check box to cbSmooth_actionPerformed, which sets the
 * smoothing flag on the chart's Graphics3D rather than on the Aspect.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AspectEditor_cbSmooth_actionAdapter implements ActionListener
{
  private AspectEditor adaptee;

  AspectEditor_cbSmooth_actionAdapter(AspectEditor adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.cbSmooth_actionPerformed(e);
  }
}
