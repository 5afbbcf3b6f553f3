package com.meldaro.uptime.applet.mibbrowser.actions;

import com.meldaro.uptime.applet.mibbrowser.SnmpMibBrowserApplet;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click on a node of the MIB tree adds the selected node to the list of chosen OIDs. The
 * first click of the pair has already selected it through MibTreeSelectionListener.
 */
public class MibTreeMouseListener extends MouseAdapter {

    private SnmpMibBrowserApplet applet = null;

    public MibTreeMouseListener(SnmpMibBrowserApplet applet) {
        this.applet = applet;
    }

    public void mouseClicked(MouseEvent e) {
        // Only a count of exactly 2 adds; a third click in the same burst gives 3 and adds nothing
        // more.
        if (e.getClickCount() == 2) {
            applet.doAddSelectedTreeNodeToList();
        }
    }
}
