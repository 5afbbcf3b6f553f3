/*
 * Delegates every Swing change event to spDistance_stateChanged on its SeriesGeneral, which is
 * assigned once in the constructor and never reassigned.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;

final class SeriesGeneral_spDistance_changeAdapter
        implements javax.swing.event.ChangeListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_spDistance_changeAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void stateChanged(ChangeEvent e)
    {
        adaptee.spDistance_stateChanged(e);
    }
}
