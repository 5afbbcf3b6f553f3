/*
 * Passes each ChangeEvent it receives, unchanged, to spLeft_stateChanged on the TitleEditor given
 * at construction, which writes the spinner's value as the title's left.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TitleEditor_spLeft_changeAdapter implements ChangeListener {
    private TitleEditor adaptee;
    TitleEditor_spLeft_changeAdapter(TitleEditor adaptee) {
        this.adaptee = adaptee;
    }
    @Override
    public void stateChanged(ChangeEvent e) {
        adaptee.spLeft_stateChanged(e);
    }
}
