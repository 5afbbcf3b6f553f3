/*
 * Calls the applet's doSelectListItem once a list selection settles. Events marked as still
 * adjusting, such as those during a drag, are skipped. No event data is passed on, so the applet
 * reads the selection itself.
 */
package com.meldaro.uptime.applet.mibbrowser.actions;

import com.meldaro.uptime.applet.mibbrowser.SnmpMibBrowserApplet;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SelectedNodeListSelectionListener implements ListSelectionListener {

    private SnmpMibBrowserApplet applet = null;
    
    public SelectedNodeListSelectionListener(SnmpMibBrowserApplet applet){
        this.applet = applet;
    }
    
    public void valueChanged(ListSelectionEvent e){
        
        if(!e.getValueIsAdjusting()){
            applet.doSelectListItem();
        }
    }
}
