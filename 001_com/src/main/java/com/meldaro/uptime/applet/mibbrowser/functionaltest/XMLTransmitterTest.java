package com.meldaro.uptime.applet.mibbrowser.functionaltest;

import com.ireasoning.util.MibTreeNode;
import com.ireasoning.util.Syntax;
import com.meldaro.uptime.applet.mibbrowser.SnmpMibBrowserApplet;
import com.meldaro.uptime.applet.mibbrowser.XMLTransmitter;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * Builds XML for one hand-made node and prints it; nothing is asserted, so only exceptions fail
 * this test.
 */
public class XMLTransmitterTest extends TestCase {

    public void testBuildXml() {
        // Applet is not initialised here; buildXML must not need its UI.
        SnmpMibBrowserApplet applet = new SnmpMibBrowserApplet();
        XMLTransmitter transmitter = new XMLTransmitter(applet);

        List<MibTreeNode> nodes = new ArrayList<MibTreeNode>();
        MibTreeNode node = new MibTreeNode("bleh");
        node.setOID("1.1.1.1");
        Syntax syntax = new Syntax();
        syntax.setType("string");
        node.setSyntax(syntax);
        nodes.add(node);
        transmitter.setSelectedNodes(nodes);

        System.err.println(transmitter.buildXML());
    }

}
