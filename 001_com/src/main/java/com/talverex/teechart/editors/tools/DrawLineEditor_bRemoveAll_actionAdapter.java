/*
 * Forwards each action event from the DrawLineEditor Remove All button to that editor's
 * bRemoveAll_actionPerformed handler.
 */
package com.talverex.teechart.editors.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DrawLineEditor_bRemoveAll_actionAdapter implements ActionListener
{
  private DrawLineEditor adaptee;
  DrawLineEditor_bRemoveAll_actionAdapter(DrawLineEditor adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.bRemoveAll_actionPerformed(e);
  }
}
