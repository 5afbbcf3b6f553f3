/*
 * Relays action events to cbMarksClip_actionPerformed on the SeriesGeneral supplied at
 * construction, passing each event through as it arrives.
 */
package com.talverex.teechart.editors;

final class SeriesGeneral_cbMarksClip_actionAdapter implements java.awt.event.ActionListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_cbMarksClip_actionAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        adaptee.cbMarksClip_actionPerformed(e);
    }
}
