/*
 * Routes every action event to cbMarksStyle_actionPerformed on the SeriesGeneral captured when
 * this listener was built, adding no logic.
 */
package com.talverex.teechart.editors;

final class SeriesGeneral_cbMarksStyle_actionAdapter implements java.awt.event.ActionListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_cbMarksStyle_actionAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        adaptee.cbMarksStyle_actionPerformed(actionEvent);
    }
}
