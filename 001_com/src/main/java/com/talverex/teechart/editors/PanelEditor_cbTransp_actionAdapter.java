/*
 * Relays each action event to PanelEditor.cbTransp_actionPerformed, which copies the check box
 * state to the panel's transparency.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelEditor_cbTransp_actionAdapter implements ActionListener 
{
  private PanelEditor adaptee;

  PanelEditor_cbTransp_actionAdapter(PanelEditor adaptee) {
    this.adaptee = adaptee;
  }


  public void actionPerformed(ActionEvent e) {
    adaptee.cbTransp_actionPerformed(e);
  }
}
