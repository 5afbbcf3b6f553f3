/*
 * ChangeListener that relays each state change, unchanged, to spCustTop_stateChanged on the
 * LegendEditor supplied to its constructor, which does the work.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class LegendEditor_spCustTop_changeAdapter implements ChangeListener 
{
  private LegendEditor adaptee;

  LegendEditor_spCustTop_changeAdapter(LegendEditor adaptee) {
    this.adaptee = adaptee;
  }


  public void stateChanged(ChangeEvent e) {
    adaptee.spCustTop_stateChanged(e);
  }
}
