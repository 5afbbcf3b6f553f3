/*
 * Produces the system information section for one entity as XML. getXML runs one system
 * information query for the report's entity and time range, wraps the result in a DataRow, and
 * writes one element per labelled field through an XmlRowWriter. An empty result yields a single
 * placeholder row. Otherwise the fixed fields come first, then LVM status, then the last
 * configuration change time.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DataRow;
import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.display.queries.SysInfoLoader;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.util.XmlEncoder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;

public class ReportSysInfo extends ReportGenerator {
    private String displayName = "";

    public ReportSysInfo(String displayName) {
        this.displayName = displayName;
    }

    public DataContainer process() {
        ReportDataContainer data = new ReportDataContainer();
        data.addReportEntity(this);
        return data;
    }

    private Map<String, Object> getDataRows() {
        SysInfoLoader adhocQuery = new SysInfoLoader();
        adhocQuery.setStart(getStart());
        adhocQuery.setEnd(getEnd());
        adhocQuery.setEntity(getCurrentEntity());

        Map<String, Object> results = adhocQuery.query();

        return results;
    }

    public String getXML() {
        DataRow dataRow = new DataRow(getDataRows());
        return getXML(dataRow);
    }

    private String getXML(DataRow dataRow) {
        StringBuffer out = new StringBuffer();
        out.append("<system-information>\n");
        out.append("<title>" + getTitle() + "</title>\n");
        out.append("\n");

        writeRows(out, dataRow, new XmlRowWriter());

        out.append("</system-information>\n");
        return out.toString();
    }

    /**
     * Falls back to a fixed message when the report parameters carry no entity name; otherwise the
     * XML-encoded display name is used.
     */
    public String getTitle() {
        if (this.getParameters().getEntityName() == null) {
            return "No information available for this entity";
        }

        return XmlEncoder.encode(displayName) + " System Information";
    }

    private void writeRows(StringBuffer out, Map dataRow, RowWriter writer) {
        if (dataRow.isEmpty()) {
            writeEmptyMessage(out, writer);
        } else {
            writeSimpleOptions(out, dataRow, writer);
            writeLvmInfo(out, dataRow, writer);
            writeLastConfigChangeDate(out, dataRow, writer);
        }
    }

    private void writeSimpleOptions(StringBuffer out, Map dataRow, RowWriter writer) {
        writer.outputRow(out, "System Name", dataRow.get("sysname"));
        writer.outputRow(out, "Name", dataRow.get("name"));
        writer.outputRow(out, "Display Name", dataRow.get("display_name"));
        writer.outputRow(out, "Description", dataRow.get("description"));
        writer.outputRow(out, "Domain", dataRow.get("ip_domain"));
        String arch = (String) dataRow.get("arch");
        String osVersion = (String) dataRow.get("osver");
        // A Windows architecture is replaced by the name parsed from the OS version when the
        // parser returns one. A Linux architecture is replaced by the OS version itself, unless
        // that version is empty.
        if (arch.toLowerCase().contains("windows")) {
            String windowsName = getWindowsName(osVersion);
            if (windowsName != null) {
                arch = windowsName;
            }

        }

        // Runs on the possibly replaced value, so it fires only if the architecture still contains
        // linux.
        if (arch.toLowerCase().contains("linux") && !"".equals(osVersion)) {
            arch = osVersion;
        }

        writer.outputRow(out, "Architecture", arch);

        writer.outputRow(out, "Number of CPUs", dataRow.get("numcpus"));
        // Memory, page size and swap size go through the inherited formatNumber with a kb suffix.
        // As the tests show, grouping is added and the suffix follows a space, so 1048576 gives
        // 1,048,576 kb, while non-numeric text comes back unchanged.
        String memory = dataRow.get("memsize").toString();
        memory = formatNumber(memory, "kb");
        writer.outputRow(out, "Memory", memory);
        String pageSize = dataRow.get("pagesize").toString();
        pageSize = formatNumber(pageSize, "kb");
        writer.outputRow(out, "Page Size", pageSize);
        String swapSize = dataRow.get("swapsize").toString();
        swapSize = formatNumber(swapSize, "kb");
        writer.outputRow(out, "Swap Size", swapSize);
        writer.outputRow(out, "Host ID", dataRow.get("hostid"));
    }

    private String getWindowsName(String osVersion) {
        WindowsOSToNameParser parser = new WindowsOSToNameParser();
        return parser.parse(osVersion);
    }

    /**
     * Parses the sample time and formats it again with the same standard formatter, which
     * normalises its layout; a value that does not parse is shown as unknown.
     */
    private void writeLastConfigChangeDate(StringBuffer out, Map dataRow, RowWriter writer) {
        SimpleDateFormat df = DateFormatFactory.createStandardFormatter();
        String message = "Last configuration change";
        try {
            writer.outputRow(out, message,
                    df.format(df.parse(dataRow.get("sampletime").toString())));
        } catch (ParseException e) {
            writer.outputRow(out, message, "Unknown - no data");
        }
    }

    /**
     * An empty has_lvm value means unknown, 0 means No, and any other value means Yes.
     */
    private void writeLvmInfo(StringBuffer out, Map dataRow, RowWriter writer) {
        String hasLvm = "Has LVM";
        if ("".equals(dataRow.get("has_lvm"))) {
            writer.outputRow(out, hasLvm, "Unknown - no data");
        } else {
            if ("0".equals(dataRow.get("has_lvm"))) {
                writer.outputRow(out, hasLvm, "No");
            } else {
                writer.outputRow(out, hasLvm, "Yes");
            }
        }
    }

    private void writeEmptyMessage(StringBuffer out, RowWriter writer) {
        writer.outputRow(out, "System Name", "Currently there is no data.");
    }

    /**
     * Receives each label and its value; the only implementation here writes XML.
     */
    interface RowWriter {
        void outputRow(StringBuffer out, String key, Object value);
    }

    /**
     * Turns the label into the element name, so Number of CPUs becomes numberofcpus. Only the
     * value, taken through its toString, is XML-encoded.
     */
    class XmlRowWriter implements RowWriter {
        public void outputRow(StringBuffer out, String key, Object value) {
            key = key.replace(" ", "");
            key = key.toLowerCase();
            out.append("  <" + key + ">" + XmlEncoder.encode(value.toString())
                    + "</" + key + ">\n");
        }

    }

    public String getURL() {
        return null;
    }

    public void configureContainer(ReportDataContainer container) {
        container.setReportName(getTitle());
    }

    @Override
    public HostFilter getHostFilter() {
        return null;
    }
}
