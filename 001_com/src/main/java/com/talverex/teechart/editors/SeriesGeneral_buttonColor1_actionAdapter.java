/*
 * Forwards each action event to buttonColor1_actionPerformed on the SeriesGeneral object supplied
 * at construction, passing the event through without inspecting it.
 */
package com.talverex.teechart.editors;

final class SeriesGeneral_buttonColor1_actionAdapter
        implements java.awt.event.ActionListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_buttonColor1_actionAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        adaptee.buttonColor1_actionPerformed(actionEvent);
    }
}
