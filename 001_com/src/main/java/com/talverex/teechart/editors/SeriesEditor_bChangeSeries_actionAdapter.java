/*
 * Forwards each action event it receives, unchanged, to bChangeSeries_actionPerformed on the
 * SeriesEditor given at construction.
 */
package com.talverex.teechart.editors;

class SeriesEditor_bChangeSeries_actionAdapter implements java.awt.event.ActionListener
{
    private SeriesEditor adaptee;

    SeriesEditor_bChangeSeries_actionAdapter(SeriesEditor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        adaptee.bChangeSeries_actionPerformed(e);
    }
}
