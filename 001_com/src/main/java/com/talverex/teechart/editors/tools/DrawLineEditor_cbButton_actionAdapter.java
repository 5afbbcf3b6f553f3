/*
 * Forwards each action event from the DrawLineEditor mouse-button combo box to that editor's
 * cbButton_actionPerformed handler.
 */
package com.talverex.teechart.editors.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DrawLineEditor_cbButton_actionAdapter implements ActionListener
{
  private DrawLineEditor adaptee;
  DrawLineEditor_cbButton_actionAdapter(DrawLineEditor adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.cbButton_actionPerformed(e);
  }
}
