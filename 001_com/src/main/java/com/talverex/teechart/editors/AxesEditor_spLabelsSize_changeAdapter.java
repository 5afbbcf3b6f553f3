/*
 * Passes each ChangeEvent it receives, unchanged, to spLabelsSize_stateChanged on the AxesEditor
 * given at construction, which does all the handling.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AxesEditor_spLabelsSize_changeAdapter implements ChangeListener {
    private AxesEditor adaptee;
    AxesEditor_spLabelsSize_changeAdapter(AxesEditor adaptee) {
      this.adaptee = adaptee;
    }
    public void stateChanged(ChangeEvent e) {
      adaptee.spLabelsSize_stateChanged(e);
    }
}
