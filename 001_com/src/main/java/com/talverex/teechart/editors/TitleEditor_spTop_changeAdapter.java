/*
 * Passes each ChangeEvent it receives, unchanged, to spTop_stateChanged on the TitleEditor given
 * at construction, which writes the spinner's value as the title's top.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TitleEditor_spTop_changeAdapter implements ChangeListener {
    private TitleEditor adaptee;
    TitleEditor_spTop_changeAdapter(TitleEditor adaptee) {
        this.adaptee = adaptee;
    }
    @Override
    public void stateChanged(ChangeEvent e) {
        adaptee.spTop_stateChanged(e);
    }
}
