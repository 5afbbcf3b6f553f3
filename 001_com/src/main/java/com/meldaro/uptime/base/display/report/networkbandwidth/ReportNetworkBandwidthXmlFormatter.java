/*
 * Writes the report XML: a header from ReportXmlWriterHelper with the daily hours and the
 * packets-to-bytes ratio, then an entities element holding one interface element per interface of
 * each system. The helper receives the report and parameters at the start of getXml, so setReport
 * and setParams must be called first. Megabyte values come from the interface getters and are
 * formatted by the helper.
 */
package com.meldaro.uptime.base.display.report.networkbandwidth;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.virtualization.ReportXmlWriterHelper;
import com.meldaro.uptime.base.util.XmlWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Create the XML for a ReportNetworkBandwidth.
 *
 */
public class ReportNetworkBandwidthXmlFormatter {

    private ReportNetworkBandwidth report;
    private DisplayParameters params;
    private ReportXmlWriterHelper helper = new ReportXmlWriterHelper();
    
    public void setReport(ReportNetworkBandwidth report) {
        this.report = report;
    }

    public String getXml() {
        helper.setReport(report);
        helper.setParams(params);
        XmlWriter writer = new XmlWriter();
        writeHeader(writer);
        writeEntities(writer);
        // closeAll ends whatever elements are still open before the text is taken.
        writer.closeAll();
        return writer.toString();
    }

    private void writeEntities(XmlWriter writer) {
        List<NetworkBandwidthEntity> data = report.getData();
        // An empty list produces no entities element at all.
        if (data.isEmpty()) {
            return;
        }
        writer.open("entities");
        for (NetworkBandwidthEntity entity : data) {
            writeEntity(writer, entity);
        }
        writer.close();
    }

    private void writeEntity(XmlWriter writer, NetworkBandwidthEntity entity) {
        Map<String, NetworkBandwidthInterface> interfaceMap = entity.getNetworkBandwidthInterfaces();
        // The values come from a HashMap, so interface rows follow its iteration order rather than
        // any sort.
        List<NetworkBandwidthInterface> interfaces = new ArrayList<NetworkBandwidthInterface>();
        interfaces.addAll(interfaceMap.values());
        boolean first = true;
        // only the first interface row carries the entity name
        for (NetworkBandwidthInterface iface : interfaces) {
            if (first) {
                writeInterface(writer, iface, entity.getName());
                first = false;
            } else {
                writeInterface(writer, iface, "");
            }
        }
        
    }

    private void writeInterface(XmlWriter writer, NetworkBandwidthInterface iface, String entityName) {
        writer.open("interface");
        
        writer.simpleTag("entityname", entityName);
        
        writer.simpleTag("interfacename", iface.getName());
        
        // These getters compute and cache the megabytes on first call, using the interval the
        // loader already set.
        writer.simpleTag("mbin", helper.formatNumberDecimal(Double.valueOf(iface.getMegabytesIn())));
        writer.simpleTag("mbout", helper.formatNumberDecimal(Double.valueOf(iface.getMegabytesOut())));

        writer.close();
        writer.newline();
    }

    private void writeHeader(XmlWriter writer) {
        helper.writeMainHeaderNoClose(writer);
        helper.writeDailyHours(writer);

        // intValue unboxes the ratio, so the report must hold a non-null ratio when the header is
        // written.
        writer.simpleTag("packetstobytesratio", report.getPacketsToBytesRatio().intValue());

        writer.close();        
    }

    public void setParams(DisplayParameters params) {
        this.params  = params;
    }
}
