/*
 * Forwards each change event to spEvery_stateChanged of the SeriesGeneral stored at construction,
 * passing the event through as received.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;

final class SeriesGeneral_spEvery_changeAdapter
        implements javax.swing.event.ChangeListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_spEvery_changeAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void stateChanged(ChangeEvent e)
    {
        adaptee.spEvery_stateChanged(e);
    }
}
