/*
 * Relays each Swing change event to spArrowLength_stateChanged on the SeriesGeneral passed to the
 * constructor, which it keeps in a private field.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;

final class SeriesGeneral_spArrowLength_changeAdapter implements javax.swing.event.ChangeListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_spArrowLength_changeAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void stateChanged(ChangeEvent e)
    {
        adaptee.spArrowLength_stateChanged(e);
    }
}
