/*
 * Turns the general information XML into a GeneralInformation that holds the server name, the
 * server version as the architecture, the processor count and the processor speed. parse builds
 * this object and stores it for getGeneralInformation, which returns null until parse has run.
 */
package com.meldaro.uptime.erdc.nrm;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NrmGeneralInfoParser extends NrmXmlParser {

    private GeneralInformation info;

    public void parse(String sampleXml) {
        Document doc = parseIntoDocument(sampleXml);

        info = processDocument(doc);
    }

    private GeneralInformation processDocument(Document doc) {
        GeneralInformation info = new GeneralInformation();

        info.setSystemName(getValueByName(doc, "Server_Name"));
        info.setArchitecture(getValueByName(doc, "Server_Version"));
        info.setCpuCount(getInteger(getValueByName(doc, "Processor_Count")));
        String processorSpeed = getValueByName(doc, "Processor_Speed");
        // The speed arrives with a unit suffix, so "2872 MHZ" becomes "2872" before it is parsed
        // as a Long.
        if (processorSpeed != null) {
            processorSpeed = processorSpeed.replace(" MHZ", "");
        }
        info.setCpuMhz(getLong(processorSpeed));

        return info;
    }

    private Integer getInteger(String value) {
        if (value == null) {
            return null;
        }
        return new Integer(value);
    }

    private Long getLong(String value) {
        if (value == null) {
            return null;
        }
        return new Long(value);
    }

    public String getValueByName(Document doc, String elementName) {
        // A null document makes every field null, and getInteger and getLong pass that null
        // through; otherwise only the first element with the given name is read.
        if (doc == null) {
            return null;
        }
        NodeList element = doc.getElementsByTagName(elementName);
        Node item = element.item(0);
        String value = item.getTextContent();
        return value;
    }

    public GeneralInformation getGeneralInformation() {
        return info;
    }

}
