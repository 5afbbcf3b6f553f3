/*
 * Swing action labelled "Next >>" that just calls the applet's advanceToNext, which saves the
 * recorded script and moves on to the next step.
 */
package com.meldaro.webappmonitor.recorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class NextAction extends AbstractAction {
  public static final String TOOL_TIP = "Save Selections (go to Step 2)";
  private RecorderApplet applet = null;

  public NextAction(RecorderApplet applet) {
      super("Next >>");
      this.applet = applet;
  }

  public void actionPerformed(ActionEvent e) {
      applet.advanceToNext();
  }
}
