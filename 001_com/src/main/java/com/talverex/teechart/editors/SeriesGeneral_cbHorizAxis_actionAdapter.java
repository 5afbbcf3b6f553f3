/*
 * Forwards every action event to cbHorizAxis_actionPerformed of the SeriesGeneral passed to the
 * constructor, doing nothing else with the event.
 */
package com.talverex.teechart.editors;

final class SeriesGeneral_cbHorizAxis_actionAdapter
        implements java.awt.event.ActionListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_cbHorizAxis_actionAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        adaptee.cbHorizAxis_actionPerformed(actionEvent);
    }
}
