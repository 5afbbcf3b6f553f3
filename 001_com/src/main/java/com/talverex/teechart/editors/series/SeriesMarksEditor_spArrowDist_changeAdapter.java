/*
 * Forwards each change event from the callout distance spinner to spArrowDist_stateChanged on the
 * editor passed to the constructor.
 */
package com.talverex.teechart.editors.series;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SeriesMarksEditor_spArrowDist_changeAdapter implements ChangeListener {
    private SeriesMarksEditor adaptee;
    SeriesMarksEditor_spArrowDist_changeAdapter(SeriesMarksEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void stateChanged(ChangeEvent e) {
        adaptee.spArrowDist_stateChanged(e);
    }
}
