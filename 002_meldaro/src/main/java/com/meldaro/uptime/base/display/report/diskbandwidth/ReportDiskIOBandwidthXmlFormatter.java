/*
 * Writes the disk I/O bandwidth report as XML. It first writes a header holding the report's main
 * header, daily hours and output unit, then a bandwidthList with one bandwidthitem per disk of
 * each host. setReport and setParams must be called before getXml. getXml builds a fresh helper on
 * each call and shares it with the writing methods for number formatting and width truncation.
 */
package com.meldaro.uptime.base.display.report.diskbandwidth;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;
import com.meldaro.uptime.base.display.report.filesystemtime.DiskMounts;
import com.meldaro.uptime.base.display.report.virtualization.ReportXmlWriterHelper;
import com.meldaro.uptime.base.util.XmlWriter;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReportDiskIOBandwidthXmlFormatter {

    private ReportDiskIOBandwidth report;
    private DisplayParameters parameters;
    /**
     * Assigned in getXml; the write methods depend on that call.
     */
    private ReportXmlWriterHelper helper;

    public void setReport(ReportDiskIOBandwidth report) {
        this.report = report;
    }

    public void setParams(DisplayParameters parameters) {
        this.parameters = parameters;
    }

    public String getXml() {
        helper = new ReportXmlWriterHelper();
        helper.setParams(parameters);
        helper.setReport(report);

        XmlWriter writer = new XmlWriter();
        writeHeader(writer);
        writeDisks(writer);
        // closeAll ends any element still open once both sections are written.
        writer.closeAll();
        return writer.toString();
    }

    private void writeDisks(XmlWriter writer) {
        writer.open("bandwidthList");

        List<DiskIOBandwidthEntity> data = report.getData();
        for (DiskIOBandwidthEntity entity : data) {
            writeEntity(writer, entity);
        }

        writer.close();
    }

    private void writeEntity(XmlWriter writer, DiskIOBandwidthEntity entity) {
        Map<String, RunningTotal> blocksMap = entity.getBlocksMap();
        // Starts empty so the first row shows the hostname; later rows of the same entity leave it
        // blank, giving one hostname per group.
        String currentHostname = "";

        Set<String> diskNames = blocksMap.keySet();
        // Rows follow the blocks map's key order, which for its HashMap is not sorted by disk
        // name.
        for (String diskName : diskNames) {
            String hostToShow = "";
            if (!currentHostname.equals(entity.getHostname())) {
                hostToShow = entity.getHostname();
            }
            writer.open("bandwidthitem");
            writer.simpleTag("hostname", hostToShow);
            writer.simpleTag("disk", getSysVName(entity, diskName));
            writer.simpleTag("filesystem", getFileSystems(entity, diskName));

            String unit = " blks";
            if (entity.isOutputMegabytes()) {
                unit = " MB";
            }
            // The unit matches getIO's output, which is in megabytes only when the entity's
            // megabyte flag is set.
            writer.simpleTag("io", helper.formatNumber(entity.getIO(diskName)) + unit);
            writer.close();

            currentHostname = entity.getHostname();
        }
    }

    private String getSysVName(DiskIOBandwidthEntity entity, String diskName) {
        // A disk with no mount entry is shown under its raw name.
        DiskMounts diskMounts = entity.getMountMap().get(diskName);
        if (diskMounts == null) {
            return diskName;
        } else {
            return diskMounts.getDiskName();
        }
    }

    private String getFileSystems(DiskIOBandwidthEntity entity, String diskName) {
        DiskMounts diskMounts = entity.getMountMap().get(diskName);
        if (diskMounts == null) {
            return "";
        } else {
            Set<String> fileSystems = diskMounts.getFileSystems();
            // The helper limits the file system names to a width of 30.
            return helper.truncateToWidth(fileSystems, 30);
        }
    }

    private void writeHeader(XmlWriter writer) {
        helper.writeMainHeaderNoClose(writer);
        helper.writeDailyHours(writer);
        String msg = "Output displayed in blocks";
        // The block size is shown only in megabyte mode, where it is the conversion factor.
        if (report.isOutputMegabytes()) {
            msg = "Output displayed in megabytes, " + report.getBytesPerBlock() + " bytes per block";
        }
        writer.simpleTag("outputType", msg);
        writer.close();
    }


}
