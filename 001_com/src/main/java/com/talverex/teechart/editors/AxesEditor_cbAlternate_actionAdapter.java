/*
 * Relays every action event it receives to cbAlternate_actionPerformed on the AxesEditor passed to
 * its constructor, so the handling code stays on the editor.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AxesEditor_cbAlternate_actionAdapter implements ActionListener
{
  private AxesEditor adaptee;
  AxesEditor_cbAlternate_actionAdapter(AxesEditor adaptee)
  {
    this.adaptee = adaptee;

  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.cbAlternate_actionPerformed(e);
  }
}
