/*
 * Passes each action event to cbMarksMultiline_actionPerformed of the SeriesGeneral stored by the
 * constructor, without reading or altering the event.
 */
package com.talverex.teechart.editors;

final class SeriesGeneral_cbMarksMultiline_actionAdapter
        implements java.awt.event.ActionListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_cbMarksMultiline_actionAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        adaptee.cbMarksMultiline_actionPerformed(e);
    }
}
