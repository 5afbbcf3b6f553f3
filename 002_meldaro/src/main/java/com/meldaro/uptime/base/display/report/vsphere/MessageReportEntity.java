/*
 * Report entity that renders one text message as an XML message element, with the text
 * XML-encoded.
 */
package com.meldaro.uptime.base.display.report.vsphere;

import com.meldaro.uptime.base.util.XmlEncoder;

public class MessageReportEntity extends XmlOnlyReportEntity {
    private final String text;

    public MessageReportEntity(String text) {
        this.text = text;
    }

    @Override
    public String getXML() throws InterruptedException {
        // Encoding keeps characters such as < or & in display names from breaking the surrounding
        // XML.
        return "      <message>"+XmlEncoder.encode(text)+"</message>\n";
    }
}
