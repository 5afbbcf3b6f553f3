/*
 * Relays each action event, untouched, to bTitleSeries_actionPerformed on the SeriesEditor
 * instance captured by the constructor and held privately.
 */
package com.talverex.teechart.editors;

final class SeriesEditor_bTitleSeries_actionAdapter implements java.awt.event.ActionListener
{
    private SeriesEditor adaptee;

    SeriesEditor_bTitleSeries_actionAdapter(SeriesEditor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        adaptee.bTitleSeries_actionPerformed(e);
    }
}
