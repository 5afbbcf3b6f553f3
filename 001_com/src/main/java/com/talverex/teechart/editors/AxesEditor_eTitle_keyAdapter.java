package com.talverex.teechart.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Listens on keyReleased, which arrives after the typed character has been handled, as for
 * eLogBase.
 */
class AxesEditor_eTitle_keyAdapter extends KeyAdapter {
    private AxesEditor adaptee;
    AxesEditor_eTitle_keyAdapter(AxesEditor adaptee) {
      this.adaptee = adaptee;
    }
    public void keyReleased(KeyEvent e) {
      adaptee.eTitle_keyReleased(e);
    }
}
