/*
 * Relays each action event to PanelEditor.jButton1_actionPerformed, which opens BrushEditor on the
 * panel's brush for pattern editing.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelEditor_jButton1_actionAdapter implements ActionListener 
{
  private PanelEditor adaptee;

  PanelEditor_jButton1_actionAdapter(PanelEditor adaptee) {
    this.adaptee = adaptee;
  }


  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
