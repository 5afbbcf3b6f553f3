/*
 * Forwards each action event from the ExtraLegendEditor edit-legend button to that editor's
 * bEditLegend_actionPerformed handler.
 */
package com.talverex.teechart.editors.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExtraLegendEditor_bEditLegend_actionAdapter implements ActionListener{
  private ExtraLegendEditor adaptee;
  ExtraLegendEditor_bEditLegend_actionAdapter(ExtraLegendEditor adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bEditLegend_actionPerformed(e);
  }
}
