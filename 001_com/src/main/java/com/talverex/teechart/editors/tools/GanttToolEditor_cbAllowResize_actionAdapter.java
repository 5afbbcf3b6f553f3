/*
 * Forwards each action event from the GanttToolEditor allow-resize checkbox to that editor's
 * cbAllowResize_actionPerformed handler.
 */
package com.talverex.teechart.editors.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GanttToolEditor_cbAllowResize_actionAdapter implements ActionListener
{
  private GanttToolEditor adaptee;
  GanttToolEditor_cbAllowResize_actionAdapter(GanttToolEditor adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.cbAllowResize_actionPerformed(e);
  }
}
