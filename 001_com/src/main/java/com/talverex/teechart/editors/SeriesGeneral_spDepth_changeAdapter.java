/*
 * Routes each change event to spDepth_stateChanged on the SeriesGeneral given to the constructor,
 * doing nothing with the event itself.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;

final class SeriesGeneral_spDepth_changeAdapter
        implements javax.swing.event.ChangeListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_spDepth_changeAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void stateChanged(ChangeEvent e)
    {
        adaptee.spDepth_stateChanged(e);
    }
}
