/*
 * Passes each ChangeEvent it receives, unchanged, to spEnd_stateChanged on the AxesEditor given at
 * construction, which does the handling.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class AxesEditor_spEnd_changeAdapter implements ChangeListener {
    private AxesEditor adaptee;
    AxesEditor_spEnd_changeAdapter(AxesEditor adaptee) {
      this.adaptee = adaptee;
    }
    public void stateChanged(ChangeEvent e) {
      adaptee.spEnd_stateChanged(e);
    }
}
