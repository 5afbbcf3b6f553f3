/*
 * Checks that the next-step action gives its button the label "Next >>" and that a click reaches
 * the applet's advance handler. The fake applet records the call, and setUp rebuilds the fake,
 * action and button for each test.
 */
package com.meldaro.uptime.applet.mibbrowser.functionaltest;

import com.meldaro.uptime.applet.mibbrowser.actions.NextAction;

import javax.swing.JButton;

import junit.framework.TestCase;

public class NextActionTest extends TestCase {

    private FakeSnmpMibBrowserApplet applet = null;
    private NextAction action = null;
    private JButton testButton = null;

    public void testActionExecuted() {
        testButton.doClick();
        // doClick runs the action synchronously, so the flag can be read on the next line.
        assertTrue(applet.isTestDoAdvanceToNextExecuted());
    }

    public void testButtonHasActionLabel() {
        assertEquals("Next >>", testButton.getText());
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        applet = new FakeSnmpMibBrowserApplet();
        action = new NextAction(applet);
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
