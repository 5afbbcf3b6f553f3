/*
 * Forwards each action event from the GanttToolEditor allow-drag checkbox to that editor's
 * cbAllowDrag_actionPerformed handler.
 */
package com.talverex.teechart.editors.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GanttToolEditor_cbAllowDrag_actionAdapter implements ActionListener
{
  private GanttToolEditor adaptee;
  GanttToolEditor_cbAllowDrag_actionAdapter(GanttToolEditor adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.cbAllowDrag_actionPerformed(e);
  }
}
