/*
 * Checks that the add-manual-OID action, once placed on a Swing button, gives the button its label
 * and passes a click on to the applet it was built with. A fake applet records the call, and setUp
 * builds a fresh fake, action and button before each test.
 */
package com.meldaro.uptime.applet.mibbrowser.functionaltest;

import com.meldaro.uptime.applet.mibbrowser.actions.AddManualOidAction;

import javax.swing.JButton;

import junit.framework.TestCase;

public class AddManualOidActionTest extends TestCase {

    private FakeSnmpMibBrowserApplet applet = null;
    private AddManualOidAction action = null;
    private JButton testButton = null;

    public void testActionExecuted() {
        // doClick fires the action on the calling thread, so the fake's flag is already set when
        // the next line checks it.
        testButton.doClick();
        assertTrue(applet.isTestDoAddManualOidExecuted());
    }

    public void testButtonHasActionLabel() {
        assertEquals("Add OID Manually", testButton.getText());
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        applet = new FakeSnmpMibBrowserApplet();
        action = new AddManualOidAction(applet);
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
