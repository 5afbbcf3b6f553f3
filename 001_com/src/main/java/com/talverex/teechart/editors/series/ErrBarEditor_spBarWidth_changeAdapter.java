/*
 * Passes each spinner change event to ErrBarEditor.spBarWidth_stateChanged, which copies the
 * spinner's integer value into the series error width.
 */
package com.talverex.teechart.editors.series;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ErrBarEditor_spBarWidth_changeAdapter implements ChangeListener
{
    private ErrBarEditor adaptee;

    ErrBarEditor_spBarWidth_changeAdapter(ErrBarEditor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void stateChanged(ChangeEvent e)
    {
        adaptee.spBarWidth_stateChanged(e);
    }
}
