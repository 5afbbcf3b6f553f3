/*
 * Relays each action event to PanelEditor.cbBevel_actionPerformed, which switches between the
 * plain bevel and the image bevel.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelEditor_cbBevel_actionAdapter implements ActionListener 
{
  private PanelEditor adaptee;
 
  PanelEditor_cbBevel_actionAdapter(PanelEditor adaptee) {
    this.adaptee = adaptee;
  }


  public void actionPerformed(ActionEvent e) {
    adaptee.cbBevel_actionPerformed(e);
  }
}
