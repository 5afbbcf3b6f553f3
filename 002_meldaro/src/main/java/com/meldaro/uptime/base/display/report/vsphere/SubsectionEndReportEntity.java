/*
 * Emits the closing subsection tag that pairs with the opening tag from
 * SubsectionStartReportEntity.
 */
package com.meldaro.uptime.base.display.report.vsphere;

public class SubsectionEndReportEntity extends XmlOnlyReportEntity {

    @Override
    public String getXML() throws InterruptedException {
        return "    </subsection>\n";
    }
}
