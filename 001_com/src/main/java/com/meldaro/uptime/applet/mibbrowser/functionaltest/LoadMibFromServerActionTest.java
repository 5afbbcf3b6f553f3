/*
 * Checks that the load-from-server action gives its button the expected label and that a click
 * reaches the applet's server-loading handler. The fake applet records the call, and each test
 * gets a new fake, action and button from setUp.
 */
package com.meldaro.uptime.applet.mibbrowser.functionaltest;

import com.meldaro.uptime.applet.mibbrowser.actions.LoadMibFromServerAction;

import javax.swing.JButton;

import junit.framework.TestCase;

public class LoadMibFromServerActionTest extends TestCase {

    private FakeSnmpMibBrowserApplet applet = null;
    private LoadMibFromServerAction action = null;
    private JButton testButton = null;

    public void testActionExecuted() {
        testButton.doClick();
        // The flag starts false in every new fake, so it can only be true if this click set it.
        assertTrue(applet.isTestDoLoadMibFromServerExecuted());
    }

    public void testButtonHasActionLabel() {
        assertEquals("Load MIB From Server", testButton.getText());
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        applet = new FakeSnmpMibBrowserApplet();
        action = new LoadMibFromServerAction(applet);
        testButton = new JButton(action);
    }

    @Override
    protected void tearDown() throws Exception {
        testButton = null;
        action = null;
        applet = null;
        super.tearDown();
    }

}
