/*
 * Passes every change event unchanged to spArrowSize_stateChanged of the SeriesGeneral captured at
 * construction, holding no state beyond that reference.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;

class SeriesGeneral_spArrowSize_changeAdapter implements javax.swing.event.ChangeListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_spArrowSize_changeAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void stateChanged(ChangeEvent e)
    {
        adaptee.spArrowSize_stateChanged(e);
    }
}
