/*
 * Passes each ChangeEvent it receives, unchanged, to spInnerLen_stateChanged on the AxesEditor
 * given at construction, which does all the handling.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AxesEditor_spInnerLen_changeAdapter implements ChangeListener {
    private AxesEditor adaptee;
    AxesEditor_spInnerLen_changeAdapter(AxesEditor adaptee) {
      this.adaptee = adaptee;
    }
    public void stateChanged(ChangeEvent e) {
      adaptee.spInnerLen_stateChanged(e);
    }
}
