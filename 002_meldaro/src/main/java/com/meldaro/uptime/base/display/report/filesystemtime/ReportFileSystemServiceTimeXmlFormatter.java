/*
 * Turns a processed ReportFileSystemServiceTime into report XML. getXml creates a fresh
 * ReportXmlWriterHelper bound to the report and parameters and writes the header. The header holds
 * daily hours, threshold, percentile and a readable sorting sentence. getXml then writes one
 * entity element per collected row inside fsServiceTable and closes any elements still open.
 * setReport and setParams must be called first, and the report must already have run process,
 * because its threshold and percentile getters are unboxed here.
 */
package com.meldaro.uptime.base.display.report.filesystemtime;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.virtualization.ReportXmlWriterHelper;
import com.meldaro.uptime.base.util.XmlWriter;

import java.util.List;

public class ReportFileSystemServiceTimeXmlFormatter {

    private DisplayParameters params;
    private ReportXmlWriterHelper helper;
    private ReportFileSystemServiceTime report;
    /**
     * Width limit handed to the helper's truncateToWidth for the fileSystem column.
     */
    private static final int fileSystemWidth = 30;

    public void setParams(DisplayParameters params) {
        this.params = params;
    }

    public String getXml() {
        helper = new ReportXmlWriterHelper();
        helper.setReport(report);
        helper.setParams(params);
        XmlWriter writer = new XmlWriter();

        writeHeader(writer);
        
        writeFileServiceTime(writer);
        
        writer.closeAll();
        return writer.toString();
    }
    
    private void writeFileServiceTime(XmlWriter writer) {
        writer.open("fsServiceTable");
        
        List<DiskServiceTime> data = report.getEntityFileServiceTimesList();
        String currentHostname = "";
        // The host name is written only on the first row of each consecutive run from the same
        // host, so rows from hosts A, A, B give names A, empty, B. When the sort interleaves
        // hosts, the name reappears at each change.
        for (DiskServiceTime serviceTime : data) {
            String hostToShow = "";
            if(!currentHostname.equals(serviceTime.getDisplayName())) {
                hostToShow = serviceTime.getDisplayName();
            }
            writeEntity(serviceTime, writer, hostToShow);
            currentHostname = serviceTime.getDisplayName();
        }
        
        writer.close();
        
    }

    private void writeEntity(DiskServiceTime serviceTime, XmlWriter writer, String entityName) {
        writer.open("entity");
        
        writer.simpleTag("name", entityName);
        writer.simpleTag("diskName", serviceTime.getDiskName());
        writer.simpleTag("fileSystem", helper.truncateToWidth(serviceTime.getFileSystems(), fileSystemWidth));
        writer.simpleTag("maxServiceTime", helper.formatNumberDecimal(serviceTime.getMaxTime()));
        writer.simpleTag("minServiceTime", helper.formatNumberDecimal(serviceTime.getMinTime()));
        writer.simpleTag("avgServiceTime", helper.formatNumberDecimal(serviceTime.getAverageTime()));
        writer.simpleTag("percentileServiceTime", helper.formatNumberDecimal(serviceTime.getPercentileTime()));
        writer.newline();
        writer.close();
        
    }
    
    /**
     * A value with a fractional part is returned as Double.toString gives it, so 99.9 stays
     * "99.9". A whole value gets an English ordinal suffix from its integer part: 95.0 becomes
     * "95th" and 91.0 becomes "91st". Since 11, 12 and 13 are absent from the cases, 12.0 falls to
     * the default and becomes "12th".
     */
    private String percentileAsString(Double val) {
        int intVal = val.intValue();
        String ret = "";
        if (!val.toString().endsWith(".0")) {
            return val.toString();
        } else {
            switch (intVal) {
            case 1:
            case 21:
            case 31:
            case 41:
            case 51:
            case 61:
            case 71:
            case 81:
            case 91:
                ret = intVal + "st";
                break;
            case 2:
            case 22:
            case 32:
            case 42:
            case 52:
            case 62:
            case 72:
            case 82:
            case 92:
                ret = intVal + "nd";
                break;
            case 3:
            case 23:
            case 33:
            case 43:
            case 53:
            case 63:
            case 73:
            case 83:
            case 93:
                ret = intVal + "rd";
                break;
            default:
                ret = intVal + "th";
                break;
            }
        }
        return ret;
    }

    /**
     * The helper leaves the main header open so the daily hours and options land inside it; the
     * close here ends it.
     */
    private void writeHeader(XmlWriter writer) {
        helper.writeMainHeaderNoClose(writer);
        
        helper.writeDailyHours(writer);
        
        writeReportOptions(writer);
        
        writer.close();
        
    }

    private void writeReportOptions(XmlWriter writer) {
        // longValue and doubleValue need the fields that the report's process sets; before that
        // they are null.
        writer.simpleTag("threshold", report.getThreshold().longValue()); 
        writer.simpleTag("percentile", report.getPercentile().doubleValue());
        writer.simpleTag("percentileText", 
                percentileAsString(report.getPercentile()));
        writer.simpleTag("sorting", getSorting());
    }

    private String getSorting() {
        String sort1 = formatSortBy(report.getSortBy());
        String sort1Direction = formatSortDirection(report.getSortDirection());
        String sort2 = formatSortBy(report.getSecondSortBy());
        String sort2Direction = formatSortDirection(report.getSecondSortDirection());
        
        // sort2 is null when no secondary field was given or formatSortBy does not know it. For
        // example, primary maxTime with desc alone gives "Sorted by Descending High Service Time".
        if(sort2 == null) {
            return "Sorted by " + sort1Direction + " " + sort1;
        } else {
            return "Sorted first by " + sort1Direction + " " + sort1 + 
                ", then by " + sort2Direction + " " + sort2;
        }
    }

    /**
     * Maps asc and desc to words; any other value, including null, gives null.
     */
    private String formatSortDirection(String sortDirection) {
        String formatted = null;
        if("asc".equals(sortDirection)) {
            formatted = "Ascending";
        }
        if("desc".equals(sortDirection)) {
            formatted = "Descending";
        }
        return formatted;
    }

    /**
     * Maps the sort field names to column labels; an unknown name gives null.
     */
    private String formatSortBy(String sortBy) {
        String formatted = null;
        if("systemName".equals(sortBy)) {
            formatted = "System Name";
        }
        if("diskName".equals(sortBy)) {
            formatted = "Disk";
        }
        if("maxTime".equals(sortBy)) {
            formatted = "High Service Time";
        }
        if("minTime".equals(sortBy)) {
            formatted = "Low Service Time";
        }
        if("avgTime".equals(sortBy)) {
            formatted = "Average Service Time";
        }
        if("percentileTime".equals(sortBy)) {
            formatted = "High Percentile";
        }
        return formatted;
    }

    public void setReport(ReportFileSystemServiceTime report) {
        this.report = report;
    }

}
