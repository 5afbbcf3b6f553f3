/*
 * Emits an opening subsection tag whose name attribute holds the XML-encoded name; a
 * SubsectionEndReportEntity must follow to close it.
 */
package com.meldaro.uptime.base.display.report.vsphere;

import com.meldaro.uptime.base.util.XmlEncoder;

public class SubsectionStartReportEntity extends XmlOnlyReportEntity {

    private final String name;

    public SubsectionStartReportEntity(String name) {
        this.name = name;
    }

    @Override
    public String getXML() throws InterruptedException {
        return "    <subsection name=\"" + XmlEncoder.encode(name) + "\">\n";
    }
}
