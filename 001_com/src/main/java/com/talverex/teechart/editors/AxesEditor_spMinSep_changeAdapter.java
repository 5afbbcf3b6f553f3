/*
 * Passes each ChangeEvent it receives, unchanged, to spMinSep_stateChanged on the AxesEditor given
 * at construction, which does the handling.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AxesEditor_spMinSep_changeAdapter implements ChangeListener {
    private AxesEditor adaptee;
    AxesEditor_spMinSep_changeAdapter(AxesEditor adaptee) {
      this.adaptee = adaptee;
    }
    public void stateChanged(ChangeEvent e) {
      adaptee.spMinSep_stateChanged(e);
    }
}
