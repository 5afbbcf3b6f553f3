/*
 * Report entity that adds nothing to the report output: its XML is always the empty string.
 */
package com.meldaro.uptime.base.display.report.vsphere;

public class NullReportEntity extends XmlOnlyReportEntity {

    @Override
    public String getXML() throws InterruptedException {
        return "";
    }
}
