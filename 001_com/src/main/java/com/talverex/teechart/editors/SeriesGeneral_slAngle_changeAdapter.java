/*
 * Implements Swing's ChangeListener by forwarding every change event to slAngle_stateChanged on
 * the SeriesGeneral supplied at construction, without inspecting it.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;

final class SeriesGeneral_slAngle_changeAdapter
        implements javax.swing.event.ChangeListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_slAngle_changeAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void stateChanged(ChangeEvent e)
    {
        adaptee.slAngle_stateChanged(e);
    }
}
