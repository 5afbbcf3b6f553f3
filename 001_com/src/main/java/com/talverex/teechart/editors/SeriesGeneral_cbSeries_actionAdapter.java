/*
 * Hands each action event to cbSeries_actionPerformed of the SeriesGeneral supplied at
 * construction, with no handling of its own.
 */
package com.talverex.teechart.editors;

class SeriesGeneral_cbSeries_actionAdapter
        implements java.awt.event.ActionListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_cbSeries_actionAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        adaptee.cbSeries_actionPerformed(e);
    }
}
