/*
 * Passes each ChangeEvent it receives, unchanged, to spStart_stateChanged on the AxesEditor given
 * at construction, which does all the handling.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class AxesEditor_spStart_changeAdapter implements ChangeListener {
    private AxesEditor adaptee;
    AxesEditor_spStart_changeAdapter(AxesEditor adaptee) {
      this.adaptee = adaptee;
    }
    public void stateChanged(ChangeEvent e) {
      adaptee.spStart_stateChanged(e);
    }
}
