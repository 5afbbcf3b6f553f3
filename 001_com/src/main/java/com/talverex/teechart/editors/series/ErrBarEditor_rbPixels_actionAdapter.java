/*
 * Routes clicks on the Pixels unit button to ErrBarEditor.rbPixels_actionPerformed, which makes
 * the series measure error width in pixels.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ErrBarEditor_rbPixels_actionAdapter implements ActionListener {
  private ErrBarEditor adaptee;

  ErrBarEditor_rbPixels_actionAdapter(ErrBarEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.rbPixels_actionPerformed(e);
  }
}
