/*
 * A Swing action labelled "Delete Selection" that calls the applet's doDeleteSelectedOid when
 * fired. The applet works out which entry is selected and removes it.
 */
package com.meldaro.uptime.applet.mibbrowser.actions;

import com.meldaro.uptime.applet.mibbrowser.SnmpMibBrowserApplet;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RemoveFromListAction extends AbstractAction{
    
    private SnmpMibBrowserApplet applet = null;
    
    public RemoveFromListAction(SnmpMibBrowserApplet applet){
        
        super("Delete Selection");
        
        this.applet = applet;
    }
        
    public void actionPerformed(ActionEvent e){
        
        applet.doDeleteSelectedOid();
    }
}
