/*
 * Passes each ListSelectionEvent it receives, unchanged, to lAxes_valueChanged on the AxesEditor
 * given at construction; the editor method holds all the handling logic.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class AxesEditor_lAxes_listSelectionAdapter implements ListSelectionListener {
    private AxesEditor adaptee;
    AxesEditor_lAxes_listSelectionAdapter(AxesEditor adaptee) {
      this.adaptee = adaptee;
    }
    public void valueChanged(ListSelectionEvent e) {
      adaptee.lAxes_valueChanged(e);
    }
}
