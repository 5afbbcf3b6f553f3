/*
 * Relays every action event to cbShowInLegend_actionPerformed on the SeriesGeneral held since
 * construction, passing the event along as received.
 */
package com.talverex.teechart.editors;

final class SeriesGeneral_cbShowInLegend_actionAdapter implements java.awt.event.ActionListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_cbShowInLegend_actionAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        adaptee.cbShowInLegend_actionPerformed(e);
    }
}
