/*
 * Turns a health XML reply into a HealthEntryMap: parse builds a DOM, collects every Health_Entry
 * element anywhere in the tree, and copies the known child elements of each into a HealthEntry.
 * The result is kept in a field, so getHealthEntryMap returns whatever the latest parse produced,
 * and null if that XML was null. Numeric fields go through getLong, which strips a trailing
 * asterisk and the thousands separators, turns a trailing MB into thousands, and yields null for
 * N/A or for anything still non-numeric.
 */
package com.meldaro.uptime.erdc.nrm;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NrmHealthParser extends NrmXmlParser {
    private Document healthDoc;
    private HealthEntryMap map;

    public void parse(final String xml) {
        healthDoc = parseIntoDocument(xml);
        map = buildHealthEntryMap();
    }

    private HealthEntryMap buildHealthEntryMap() {
        if (healthDoc == null) {
            return null;
        }

        final NodeList nodes = healthDoc.getElementsByTagName("Health_Entry");
        final HealthEntryMap map = processNodes(nodes);
        return map;
    }

    public HealthEntryMap getHealthEntryMap() {
        return map;
    }

    private HealthEntryMap processNodes(final NodeList nodes) {
        final HealthEntryMap map = new HealthEntryMap();
        for (int i = 0; i < nodes.getLength(); i++) {
            final Node node = nodes.item(i);
            final HealthEntry entry = processNode(node);
            map.setEntry(entry);
        }
        return map;
    }

    /**
     * Whitespace text nodes between tags are skipped in processChild, and element names it does
     * not know are ignored, which leaves those fields unset.
     */
    private HealthEntry processNode(final Node node) {
        final HealthEntry entry = new HealthEntry();
        final NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            final Node child = children.item(i);
            processChild(entry, child);
        }
        return entry;
    }

    private void processChild(final HealthEntry entry, final Node child) {
        if (child.getNodeType() != Node.ELEMENT_NODE) {
            return;
        }

        final String nodeName = child.getNodeName();
        final String textContent = child.getTextContent();
        if ("Health_Description".equals(nodeName)) {
            entry.setDescription(textContent);
        } else if ("Health_Status".equals(nodeName)) {
            entry.setStatus(textContent);
        } else if ("Current_Value".equals(nodeName)) {
            entry.setCurrentValue(getLong(textContent));
        } else if ("Max_Value".equals(nodeName)) {
            entry.setMaxValue(getLong(textContent));
        } else if ("Peak_Value".equals(nodeName)) {
            entry.setPeakValue(getLong(textContent));
        }
    }

    private Long getLong(final String textContent) {
        if ("N/A".equals(textContent)) {
            return null;
        }
        try {
            final String starlessValue = stripOutJunk(textContent);
            // Stripping has to come first so that "MB" sits at the very end: "1MB *" becomes "1MB"
            // and then "1000".
            final String convertedValue = convertMegaBytes(starlessValue);
            final Long longVal = new Long(convertedValue);
            return longVal;
        } catch (final NumberFormatException e) {
            return null;
        }
    }

    private String convertMegaBytes(final String string) {
        String result = string.replaceAll("MB$", "");
        if (!result.equals(string)) {
            result = result + "000";
        }
        return result;
    }

    private String stripOutJunk(final String textContent) {
        // Removes trailing spaces plus an asterisk at the end, then every comma, so "536,410,112
        // *" becomes "536410112".
        return textContent.replaceAll(" *\\*$", "").replaceAll(",", "");
    }

}
