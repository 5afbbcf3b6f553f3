/*
 * Parses the health XML into a HealthEntryMap, making one HealthEntry per Health_Entry element
 * from the text of its child elements. parse stores both the document and the map.
 * getHealthEntryMap returns null before parse has run, or when parseIntoDocument returned null.
 * Numeric text is cleaned first: "N/A" or unparseable text gives null, a trailing asterisk and
 * commas are dropped, and a trailing MB is scaled by 1000.
 */
package com.meldaro.uptime.erdc.nrm;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NrmHealthParser extends NrmXmlParser {

    private Document healthDoc;
    private HealthEntryMap map;

    public void parse(String xml) {
        healthDoc = parseIntoDocument(xml);
        map = buildHealthEntryMap();
    }

    private HealthEntryMap buildHealthEntryMap() {
        if (healthDoc == null) {
            return null;
        }
        NodeList nodes = healthDoc.getElementsByTagName("Health_Entry");

        return processNodes(nodes);
    }

    public HealthEntryMap getHealthEntryMap() {
        return this.map;
    }

    private HealthEntryMap processNodes(NodeList nodes) {
        HealthEntryMap map = new HealthEntryMap();
        for (int i = 0; i < nodes.getLength(); i++) {
            HealthEntry entry = processNode(nodes.item(i));
            // Entries are keyed by description, so a later entry with the same description
            // replaces an earlier one.
            map.setEntry(entry);
        }
        return map;
    }

    private HealthEntry processNode(Node node) {
        HealthEntry entry = new HealthEntry();
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            processChild(entry, child);
        }
        return entry;
    }

    private void processChild(HealthEntry entry, Node child) {
        // Whitespace text and other non-element children are skipped, and unknown element names
        // are ignored.
        if (child.getNodeType() != Node.ELEMENT_NODE) {
            return;
        }
        String nodeName = child.getNodeName();
        String textContent = child.getTextContent();

        if (nodeName.equals("Health_Description")) {
            entry.setDescription(textContent);
        } else if (nodeName.equals("Health_Status")) {
            entry.setStatus(textContent);
        } else if (nodeName.equals("Current_Value")) {
            entry.setCurrentValue(getLong(textContent));
        } else if (nodeName.equals("Max_Value")) {
            entry.setMaxValue(getLong(textContent));
        } else if (nodeName.equals("Peak_Value")) {
            entry.setPeakValue(getLong(textContent));
        }
    }

    private Long getLong(String textContent) {
        if ("N/A".equals(textContent)) {
            return null;
        }
        try {
            // "1,234 *" becomes "1234" and "512MB" becomes "512000", while "512 MB" keeps its
            // space and ends as null.
            String starlessValue = stripOutJunk(textContent);
            String convertedValue = convertMegaBytes(starlessValue);
            Long longVal = new Long(convertedValue);
            return longVal;
        } catch (NumberFormatException e) {
            return null;
        }

    }

    // A trailing "MB" is dropped and the number scaled by 1000.
    private String convertMegaBytes(String string) {
        String result = string.replaceAll("MB$", "");
        if (!result.equals(string)) {
            result = result + "000";
        }
        return result;
    }

    private String stripOutJunk(String textContent) {
        // Removes a trailing asterisk together with any spaces before it, then removes every
        // comma.
        return textContent.replaceAll(" *\\*$", "").replaceAll(",", "");
    }

}
