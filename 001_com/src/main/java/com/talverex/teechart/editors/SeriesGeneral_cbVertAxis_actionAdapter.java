/*
 * Sends each action event to cbVertAxis_actionPerformed on the SeriesGeneral passed to the
 * constructor, without inspecting or changing it.
 */
package com.talverex.teechart.editors;

final class SeriesGeneral_cbVertAxis_actionAdapter
        implements java.awt.event.ActionListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_cbVertAxis_actionAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        adaptee.cbVertAxis_actionPerformed(actionEvent);
    }
}
