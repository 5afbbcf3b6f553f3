package com.talverex.teechart.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Swing delivers keyTyped before the component handles the character, so the handler can still
 * consume the key.
 */
final class AxesEditor_eLogBase_keyAdapter extends KeyAdapter {
    private AxesEditor adaptee;
    AxesEditor_eLogBase_keyAdapter(AxesEditor adaptee) {
      this.adaptee = adaptee;
    }
    public void keyTyped(KeyEvent keyEvent) {
      adaptee.eLogBase_keyTyped(keyEvent);
    }
}
