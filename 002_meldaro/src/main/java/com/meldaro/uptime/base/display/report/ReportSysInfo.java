/*
 * Builds the system-information XML for one entity. process registers this generator with a new
 * ReportDataContainer, and getXML loads the entity's attributes through SysInfoLoader, wraps them
 * in a DataRow and writes them out. The writeRows helpers read fixed keys from that map and pass
 * label/value pairs to a RowWriter. Its XmlRowWriter turns each label into a lowercase tag without
 * spaces. getTitle feeds both the XML title element and the container's report name.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DataRow;
import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.display.queries.SysInfoLoader;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.util.XmlEncoder;
import com.meldaro.uptime.base.util.os.OperatingSystems;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;

public class ReportSysInfo extends ReportGenerator {
    /**
     * Appears in the title after XML encoding; nothing is looked up with it.
     */
    private final String displayName;

    public ReportSysInfo(final String displayName) {
        this.displayName = displayName;
    }

    @Override
    public DataContainer process() {
        // Only this generator is added here; no attributes are loaded until getXML runs.
        final ReportDataContainer data = new ReportDataContainer();
        data.addReportEntity(this);

        return data;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> getDataRows() {
        // Queries whichever entity getCurrentEntity reports at call time, not one fixed when the
        // generator was built.
        final SysInfoLoader loader = new SysInfoLoader(getCurrentEntity());
        return loader.execute();
    }

    @Override
    public String getXML() {
        final DataRow dataRow = new DataRow(getDataRows());
        return getXML(dataRow);
    }

    private String getXML(final DataRow dataRow) {
        final StringBuilder out = new StringBuilder();

        out.append("<system-information>\n");
        // getTitle has already XML-encoded the display name, so the title is appended as is.
        out.append("<title>" + getTitle() + "</title>\n");
        out.append("\n");
        writeRows(out, dataRow, new XmlRowWriter());
        out.append("</system-information>\n");

        return out.toString();
    }

    @Override
    public String getTitle() {
        // Without an entity name, a fixed message is returned and displayName is not used.
        if (getParameters().getEntityName() == null) {
            return "No information available for this entity";
        }

        return XmlEncoder.encode(displayName) + " System Information";
    }


    private void writeRows(final StringBuilder out, final Map dataRow, final RowWriter writer) {
        // An empty result yields a single "System Name" row carrying a no-data message. Otherwise
        // rows follow a fixed order: the simple fields, then LVM, then the last configuration
        // change.
        if (dataRow.isEmpty()) {
            writeEmptyMessage(out, writer);
        } else {
            writeSimpleOptions(out, dataRow, writer);
            writeLvmInfo(out, dataRow, writer);
            writeLastConfigChangeDate(out, dataRow, writer);
        }
    }

    private void writeSimpleOptions(final StringBuilder out, final Map dataRow, final RowWriter writer) {
        writer.outputRow(out, "System Name", dataRow.get("sysname"));
        writer.outputRow(out, "Name", dataRow.get("name"));
        writer.outputRow(out, "Display Name", dataRow.get("display_name"));
        writer.outputRow(out, "Description", dataRow.get("description"));
        writer.outputRow(out, "Domain", dataRow.get("ip_domain"));
        String arch = (String) dataRow.get("arch");
        final String osVersion = (String) dataRow.get("osver");
        // For Windows hosts, the label is the name OperatingSystems maps from osver. The raw arch
        // is kept when no name is found, and the match ignores case.
        if (arch.toLowerCase().contains("windows")) {
            final String windowsName = getWindowsName(osVersion);
            if (windowsName != null) {
                arch = windowsName;
            }
        }
        // For Linux, a non-empty osver replaces arch entirely, so the version string is shown
        // instead of the generic architecture.
        if (arch.toLowerCase().contains("linux") && !"".equals(osVersion)) {
            arch = osVersion;
        }
        writer.outputRow(out, "Architecture", arch);
        writer.outputRow(out, "Number of CPUs", dataRow.get("numcpus"));
        // Memory, page and swap sizes are turned into strings and passed to the inherited
        // formatNumber with the "kb" unit before output.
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

    private String getWindowsName(final String osVersion) {
        return OperatingSystems.getWindowsOsNameFromVersionNumber(osVersion);
    }

    private void writeLastConfigChangeDate(final StringBuilder out, final Map dataRow, final RowWriter writer) {
        final SimpleDateFormat df = DateFormatFactory.createStandardFormatter();
        final String message = "Last configuration change";
        try {
            // Parsing and then reformatting with the same standard formatter normalises the stored
            // sampletime. Text it cannot parse produces the no-data message instead.
            writer.outputRow(out, message, df.format(df.parse(dataRow.get("sampletime").toString())));
        } catch (final ParseException e) {
            writer.outputRow(out, message, "Unknown - no data");
        }
    }

    private void writeLvmInfo(final StringBuilder out, final Map dataRow, final RowWriter writer) {
        final String hasLvm = "Has LVM";
        // There are three outcomes: an empty string means unknown, "0" means No, and any other
        // value, including a missing key, gives Yes.
        if ("".equals(dataRow.get("has_lvm"))) {
            writer.outputRow(out, hasLvm, "Unknown - no data");
        } else if ("0".equals(dataRow.get("has_lvm"))) {
            writer.outputRow(out, hasLvm, "No");
        } else {
            writer.outputRow(out, hasLvm, "Yes");
        }
    }

    private void writeEmptyMessage(final StringBuilder out, final RowWriter writer) {
        writer.outputRow(out, "System Name", "Currently there is no data.");
    }

    /**
     * Lets writeRows emit label/value pairs without knowing the output format.
     */
    interface RowWriter {
        void outputRow(StringBuilder out, String key, Object value);
    }

    static class XmlRowWriter implements RowWriter {
        public void outputRow(final StringBuilder out, String key, final Object value) {
            // A label becomes a tag name by dropping spaces and lowercasing, e.g. "Number of CPUs"
            // becomes numberofcpus. Only the value is XML-encoded, since the labels are fixed
            // strings.
            key = key.replace(" ", "");
            key = key.toLowerCase();
            out.append("  <" + key + ">" + XmlEncoder.encode(value.toString()) + "</" + key
                    + ">\n");
        }
    }

    @Override
    public String getURL() {
        return null;
    }

    @Override
    public void configureContainer(final ReportDataContainer container) {
        // Uses the same title that the XML output carries.
        container.setReportName(getTitle());
    }

    @Override
    public HostFilter getHostFilter() {
        return null;
    }

}
