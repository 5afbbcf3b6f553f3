/*
 * A Swing action labelled "Load MIB From Server" that passes each firing to the applet's
 * doLoadMibFromServer. Its hover text is kept in the public TOOL_TIP constant rather than stored
 * in the action.
 */
package com.meldaro.uptime.applet.mibbrowser.actions;

import com.meldaro.uptime.applet.mibbrowser.SnmpMibBrowserApplet;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class LoadMibFromServerAction extends AbstractAction {
    
    public static final String TOOL_TIP = "Load a MIB from the up.time server";
    
    private SnmpMibBrowserApplet applet = null;
    
    public LoadMibFromServerAction(SnmpMibBrowserApplet applet){
        super("Load MIB From Server");
        this.applet = applet;
    }
    
    public void actionPerformed(ActionEvent e){
        applet.doLoadMibFromServer();
    }

}
