/*
 * Relays each click on the zoom-text check box to cbZoomText_actionPerformed, which copies the box
 * state into the AspectEditor's Aspect.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AspectEditor_cbZoomText_actionAdapter implements ActionListener {
  private AspectEditor adaptee;

  AspectEditor_cbZoomText_actionAdapter(AspectEditor adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cbZoomText_actionPerformed(e);
  }
}
