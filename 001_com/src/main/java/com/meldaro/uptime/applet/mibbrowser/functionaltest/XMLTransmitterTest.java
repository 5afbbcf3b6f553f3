/*
 * Builds the selection XML from hand-made MIB tree nodes handed to the transmitter with
 * setSelectedNodes. The first test prints the result and asserts nothing, so it fails only if
 * building throws. The second test parses the output with the standard DOM parser, which throws on
 * malformed XML.
 */
package com.meldaro.uptime.applet.mibbrowser.functionaltest;

import com.ireasoning.util.MibTreeNode;
import com.ireasoning.util.Syntax;
import com.meldaro.uptime.applet.mibbrowser.SnmpMibBrowserApplet;
import com.meldaro.uptime.applet.mibbrowser.XMLTransmitter;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import org.xml.sax.InputSource;

public class XMLTransmitterTest extends TestCase {

    public void testBuildXml() {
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

        // The XML goes to standard error for manual inspection; nothing checks its content.
        System.err.println(transmitter.buildXML());
    }

    public void testBuildXmlWithAmpersandInDescriptionIsWellFormed() throws Exception {
        XMLTransmitter transmitter = new XMLTransmitter(new SnmpMibBrowserApplet());
        List<MibTreeNode> nodes = new ArrayList<MibTreeNode>();
        MibTreeNode node = new MibTreeNode("ifInOctets");
        node.setOID("1.1.1.1");
        // The ampersand and less-than sign are both illegal as raw characters in XML text, so this
        // description tests that they are escaped.
        node.setDescription("Octets in & out, where errors < 5");
        nodes.add(node);
        transmitter.setSelectedNodes(nodes);

        String xml = transmitter.buildXML().toString();
        // parse throws a SAXException on input that is not well formed, which fails the test; no
        // assertion is needed when it succeeds.
        DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml)));
    }

}
