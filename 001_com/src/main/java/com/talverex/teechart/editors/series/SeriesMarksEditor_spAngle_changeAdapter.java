/*
 * Forwards each change event from the angle spinner to spAngle_stateChanged on the editor passed
 * to the constructor.
 */
package com.talverex.teechart.editors.series;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SeriesMarksEditor_spAngle_changeAdapter implements ChangeListener {
    private SeriesMarksEditor adaptee;
    SeriesMarksEditor_spAngle_changeAdapter(SeriesMarksEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void stateChanged(ChangeEvent e) {
        adaptee.spAngle_stateChanged(e);
    }
}
