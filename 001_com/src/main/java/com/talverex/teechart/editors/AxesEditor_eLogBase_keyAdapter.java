package com.talverex.teechart.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Listens on keyReleased, which arrives after the typed character has been handled, so the
 * handler reads the updated text.
 */
final class AxesEditor_eLogBase_keyAdapter extends KeyAdapter {
    private AxesEditor adaptee;
    AxesEditor_eLogBase_keyAdapter(AxesEditor adaptee) {
      this.adaptee = adaptee;
    }
    public void keyReleased(KeyEvent keyEvent) {
      adaptee.eLogBase_keyReleased(keyEvent);
    }
}
