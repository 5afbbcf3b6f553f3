/*
 * Swing action labelled "Next >>" that, when fired, calls the applet's advanceToNext; its tooltip
 * text is kept here for callers.
 */
package com.meldaro.webappmonitor.recorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class NextAction extends AbstractAction {
  public static final String TOOL_TIP = "Save Selections (go to Step 2)";

  private final RecorderApplet applet;

  public NextAction(RecorderApplet applet) {
	super("Next >>");
	this.applet = applet;
  }

  public void actionPerformed(ActionEvent e) {
	applet.advanceToNext();
  }

}
