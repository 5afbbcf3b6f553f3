/*
 * Sends every Swing change event straight to spNumSample_stateChanged on the SeriesGeneral
 * supplied when this listener was built, adding no logic.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;

final class SeriesGeneral_spNumSample_changeAdapter
        implements javax.swing.event.ChangeListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_spNumSample_changeAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void stateChanged(ChangeEvent e)
    {
        adaptee.spNumSample_stateChanged(e);
    }
}
