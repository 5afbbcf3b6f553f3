/*
 * Forwards each action event from the DrawLineEditor enable-select checkbox to that editor's
 * cbEnableSelect_actionPerformed handler.
 */
package com.talverex.teechart.editors.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DrawLineEditor_cbEnableSelect_actionAdapter implements ActionListener
{
  private DrawLineEditor adaptee;
  DrawLineEditor_cbEnableSelect_actionAdapter(DrawLineEditor adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.cbEnableSelect_actionPerformed(e);
  }
}
