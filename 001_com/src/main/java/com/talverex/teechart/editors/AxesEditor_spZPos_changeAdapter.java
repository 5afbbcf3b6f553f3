/*
 * Passes each ChangeEvent it receives, unchanged, to spZPos_stateChanged on the AxesEditor given
 * at construction, which does the handling.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class AxesEditor_spZPos_changeAdapter implements ChangeListener {
    private AxesEditor adaptee;
    AxesEditor_spZPos_changeAdapter(AxesEditor adaptee) {
      this.adaptee = adaptee;
    }
    public void stateChanged(ChangeEvent e) {
      adaptee.spZPos_stateChanged(e);
    }
}
