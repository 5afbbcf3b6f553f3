/*
 * Passes each ChangeEvent it receives, unchanged, to spTitleAngle_stateChanged on the AxesEditor
 * given at construction, which does all the handling.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class AxesEditor_spTitleAngle_changeAdapter implements ChangeListener {
	  private AxesEditor adaptee;
	  AxesEditor_spTitleAngle_changeAdapter(AxesEditor adaptee) {
	    this.adaptee = adaptee;
	  }
	  public void stateChanged(ChangeEvent e) {
	    adaptee.spTitleAngle_stateChanged(e);
	  }
}
