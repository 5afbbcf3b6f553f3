/*
 * Forwards each action event from the DrawLineEditor enable-draw checkbox to that editor's
 * cbEnableDraw_actionPerformed handler.
 */
package com.talverex.teechart.editors.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DrawLineEditor_cbEnableDraw_actionAdapter implements ActionListener
{
  private DrawLineEditor adaptee;
  DrawLineEditor_cbEnableDraw_actionAdapter(DrawLineEditor adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.cbEnableDraw_actionPerformed(e);
  }
}
