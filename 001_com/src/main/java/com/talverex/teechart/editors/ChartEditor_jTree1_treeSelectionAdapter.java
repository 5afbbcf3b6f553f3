/*
 * Forwards each tree selection change to ChartEditorPanel.jTree1_valueChanged, which swaps the
 * right-hand editor; it is registered in ChartEditorPanel.jbInit.
 */
package com.talverex.teechart.editors;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class ChartEditor_jTree1_treeSelectionAdapter implements TreeSelectionListener {
  private ChartEditorPanel adaptee;
  ChartEditor_jTree1_treeSelectionAdapter(ChartEditorPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void valueChanged(TreeSelectionEvent e) {
    adaptee.jTree1_valueChanged(e);
  }
}
