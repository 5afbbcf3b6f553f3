/*
 * Acts as a Swing list selection listener that forwards every selection change event to
 * lbSeries_valueChanged on the stored SeriesEditor.
 */
package com.talverex.teechart.editors;

final class SeriesEditor_lbSeries_listSelectionAdapter
        implements javax.swing.event.ListSelectionListener
{
    private SeriesEditor adaptee;

    SeriesEditor_lbSeries_listSelectionAdapter(SeriesEditor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void valueChanged(javax.swing.event.ListSelectionEvent e)
    {
        adaptee.lbSeries_valueChanged(e);
    }
}
