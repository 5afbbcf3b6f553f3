/*
 * Builds the real applet rather than the fake and runs init, then checks the title label text and
 * that the custom OID field starts empty. Because the real applet is used, its own init code
 * actually runs, and destroy runs after each test.
 */
package com.meldaro.uptime.applet.mibbrowser.functionaltest;

import com.meldaro.uptime.applet.mibbrowser.SnmpMibBrowserApplet;

import javax.swing.JLabel;
import javax.swing.JTextField;

import junit.framework.TestCase;

public class SnmpMibBrowserAppletTest extends TestCase {

    private SnmpMibBrowserApplet applet = null;

    public void testAppletHadExpectedTitalLabel() {
        JLabel label = applet.getTitleLabel();
        assertNotNull(label);
        // Header labels start with a space that pads the text off the left edge.
        assertEquals(" Step 1 - up.time SNMP MIB Browser and Selector", label.getText());
    }

    public void testAppletHadExpectedCustomOIDInput() {
        JTextField result = applet.getCustomeOidInput();
        assertNotNull(result);
        // An empty text field means nothing was pre-filled during init.
        assertEquals("", result.getText());
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        // Create and init the applet
        applet = new SnmpMibBrowserApplet();
        applet.init();
    }

    @Override
    protected void tearDown() throws Exception {
        // Pairs with the init in setUp, so each test's applet goes through both lifecycle calls.
        applet.destroy();
        applet = null;
        super.tearDown();
    }

}
