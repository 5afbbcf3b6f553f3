package com.meldaro.uptime.base.display.output.display;

import java.util.List;

/**
 * Renders the VMware workload report as a host-to-instances table followed by the charts.
 */
public class VmwareWorkloadDisplay extends NonXsltReportDisplay {
    
    @Override
    protected void outputFromXml(String xmlString, ReportDisplayMethod out) throws InterruptedException {
        // Output the report's header information
        printReportHeader(xmlString, out);

        // Get a pointer to the nodes in the report
        ReportXmlNode report = getReportNodeFromXml(xmlString);
        //Output the instance table
        outputHostInstanceTable(out, report);
        //Output the charts
        outputCharts(report, out);
        
        // Closes the output; both the table and the charts must be written before this.
        out.close();
    }
    
    private void outputHostInstanceTable(ReportDisplayMethod out, ReportXmlNode report) {
        List<ReportXmlNode> instances = getHostInstances(report);

        //return if there are no instances (table not outputted)
        if ((instances == null) || instances.isEmpty()) {
            return;
        }
        
        outputHostInstancesTableHeading(out);
        for (ReportXmlNode row : instances) {
            outputHostInstanceInfoRow(out, row);
        }
        // Ends the table started inside outputHostInstancesTableHeading.
        out.endTable();
    }
    
    private List<ReportXmlNode> getHostInstances(ReportXmlNode report) {
        ReportXmlNode instances = report.getNode("instances");
        // Returns null instead of an empty list when there is no instances node; the caller checks
        // for both.
        return ((instances != null)? instances.allNodes("instance-info"): null);
    }
    
    private void outputHostInstancesTableHeading(ReportDisplayMethod out) {
        // Starts the table that outputHostInstanceTable later ends.
        out.startTable(2);
        //Set the column and table sizes
        out.setColumnPercentages(25,75);
        //add table cell headers
        out.addTableHeader(new TableCell("ESX Server").setAlignment(ReportDisplayMethod.Alignment.LEFT));
        out.addTableHeader(new TableCell("Instances").setAlignment(ReportDisplayMethod.Alignment.LEFT));
    }
    
    private void outputHostInstanceInfoRow(ReportDisplayMethod out, ReportXmlNode row) {
        // Each instance-info node must have instance-host and instance-list children.
        String hostName = row.getNode("instance-host").getText();
        out.addTableCell(new TableCell(hostName));
        String instanceList = row.getNode("instance-list").getText();
        out.addTableCell(new TableCell(instanceList));
    }
}
