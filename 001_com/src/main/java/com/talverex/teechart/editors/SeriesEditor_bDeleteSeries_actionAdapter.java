/*
 * Routes action events to the stored SeriesEditor's bDeleteSeries_actionPerformed, doing no work
 * of its own beyond that single call.
 */
package com.talverex.teechart.editors;

final class SeriesEditor_bDeleteSeries_actionAdapter implements java.awt.event.ActionListener
{
    private SeriesEditor adaptee;

    SeriesEditor_bDeleteSeries_actionAdapter(SeriesEditor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        adaptee.bDeleteSeries_actionPerformed(e);
    }
}
