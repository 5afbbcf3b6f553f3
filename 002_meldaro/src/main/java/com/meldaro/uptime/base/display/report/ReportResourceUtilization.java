/*
 * Writes a per-host resource utilization section. getXML loads the host subtype, the CPU and
 * memory aggregates for the report period, and the usage of each mounted filesystem. It then
 * writes them as a resource-utilization XML fragment, with percentages and kilobyte sizes
 * formatted for the default locale. For ESX hosts, getXML first loads a mount-to-device map, which
 * getFileSystems then uses to replace mount names with device names, so that order has to be kept.
 * process only wraps this generator in a container, and the XML is built when the container's
 * getXML reaches this entity.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DataRow;
import com.meldaro.uptime.base.display.queries.FSMountLoader;
import com.meldaro.uptime.base.display.queries.FileSystemUtilizationLoader;
import com.meldaro.uptime.base.display.queries.ResourceUtilizationLoader;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcIdByEntityLoader;
import com.meldaro.uptime.base.util.XmlEncoder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportResourceUtilization extends ReportGenerator {
    /**
     * XML-encoded when it is placed into the title.
     */
    private final String displayName;
    /**
     * Starts empty and is replaced only for ESX hosts, inside getXML.
     */
    private Map<String, String> mountToDeviceMap = new HashMap<String, String>();

    public ReportResourceUtilization(String dName) {
        displayName = dName;
    }

    @Override
    public DataContainer process() {
        ReportDataContainer data = new ReportDataContainer();
        data.addReportEntity(this);
        return data;
    }

    private List<Map<String, Object>> getFileSystems() {
        List<Map<String, Object>> fscap = getFscap();
        // This relies on getXML having loaded the map first; otherwise ESX mounts keep their names.
        if (isEsx()) {
            updateMountPointsToDeviceNames(fscap);
        }
        return fscap;
    }

    private List<Map<String, Object>> getFscap() {
        // One query lists the mounts, and then each mount gets a utilization query that also looks
        // up the performance erdc id again, so N mounts cost 2N+1 loader calls.
        FSMountLoader loader = new FSMountLoader(getCurrentEntity());
        List<String> fsList = (List) loader.execute();
        List<Map<String, Object>> fscapResult = new ArrayList<Map<String, Object>>();
        for (String fs : fsList) {
            fscapResult.add(getFileSystemUtilization(fs));
        }
        return fscapResult;
    }

    private Map<String, Object> getFileSystemUtilization(String fs) {
        FileSystemUtilizationLoader loader = new FileSystemUtilizationLoader(getPerfErdcId(),
                calendarToFormattedString(getStart()), calendarToFormattedString(getEnd()), fs);
        return (Map) loader.execute();
    }

    private Long getPerfErdcId() {
        PerformanceErdcIdByEntityLoader loader = new PerformanceErdcIdByEntityLoader();
        loader.setEntityId(getCurrentEntity());
        return loader.execute();
    }

    private void updateMountPointsToDeviceNames(List<Map<String, Object>> fscap) {
        for (Map<String, Object> entry : fscap) {
            Object mountPoint = entry.get("mount");
            if (mountPoint != null && mountToDeviceMap.containsKey(mountPoint.toString())) {
                // A mount point that is missing from the map keeps its original name.
                entry.put("mount", mountToDeviceMap.get(mountPoint.toString()));
            }
        }
    }

    @Override
    public String getTitle() {
        return XmlEncoder.encode(displayName) + " Resource Utilization";
    }

    private Map<String, Object> getUtilization() {
        ResourceUtilizationLoader loader = new ResourceUtilizationLoader(getCurrentEntity(), getStart(), getEnd());
        return (Map) loader.execute();
    }

    @Override
    public String getURL() {
        return null;
    }

    @Override
    public String getXML() {
        // The subtype is set first because isEsx reads it, both here and inside getFileSystems.
        setCurrentSubType(loadCurrentEntitySubType());
        if (isEsx()) {
            mountToDeviceMap = loadMountToDeviceMap();
        }
        Map<String, Object> utilization = getUtilization();
        DataRow dataRow = new DataRow();
        // When there is no utilization result, an empty DataRow is used instead, so the XML is
        // still written.
        if (utilization != null) {
            dataRow = new DataRow(utilization);
        }
        List<Map<String, Object>> fileSystemHash = getFileSystems();
        List<DataRow> fileSystemList = new ArrayList<DataRow>();
        for (Map<String, Object> entry : fileSystemHash) {
            fileSystemList.add(new DataRow(entry));
        }
        return getXML(dataRow, fileSystemList);
    }

    private Map<String, String> loadMountToDeviceMap() {
        MountToDeviceMapLoader mountToDeviceMapLoader = new MountToDeviceMapLoader();
        mountToDeviceMapLoader.setEntityId(getCurrentEntity());
        return (Map) mountToDeviceMapLoader.execute();
    }


    /**
     * Only the title passes through XmlEncoder, and every other value is concatenated into the XML
     * as it is.
     */
    private String getXML(DataRow utilization, List<DataRow> filesystems) {
        StringBuilder out = new StringBuilder();
        out.append("<resource-utilization>\n");
        out.append("<title>" + getTitle() + "</title>\n");
        out.append("\n");
        out.append("  <cpu-utilization>\n");
        out.append("    <average>" + formatWithPercent(utilization.get("cpu_avg")) + "</average>\n");
        out.append("    <max>" + formatWithPercent(utilization.get("cpu_max")) + "</max>\n");
        out.append("  </cpu-utilization>\n\n");

        out.append("  <memory-utilization>\n");
        out.append("    <average>" + formatWithCommas(utilization.get("mem_avg_usage")) + "</average>\n");
        out.append("    <min-free>" + formatWithCommas(utilization.get("mem_min")) + "</min-free>\n");
        out.append("  </memory-utilization>\n\n");

        out.append("  <filesystem-utilization>\n");
        for (DataRow filesystem : filesystems) {
            writeFilesystemRow(filesystem, out);
        }
        out.append("  </filesystem-utilization>\n");

        out.append("</resource-utilization>\n");
        return out.toString();
    }

    private void writeFilesystemRow(DataRow filesystem, StringBuilder out) {
        out.append("    <filesystem>\n");
        out.append("      <mount>" + filesystem.get("mount") + "</mount>\n");
        out.append("      <average>" + formatWithPercent(filesystem.get("used_avg")) + "</average>\n");
        out.append("      <max>" + formatWithPercent(filesystem.get("used_max")) + "</max>\n");
        out.append("      <size>" + formatWithCommas(filesystem.get("size")) + "</size>\n");
        out.append("    </filesystem>\n\n");
    }

    /**
     * Returns "" for null, and otherwise at most two fraction digits followed by "%", so 12.3456
     * becomes "12.35%".
     */
    private String formatWithPercent(Object number) {
        if (number == null) {
            return "";
        }
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        return nf.format(number) + "%";
    }

    /**
     * Strings are passed through unchanged, while numbers get locale grouping, at most two
     * decimals and " kb", so 2048000 becomes "2,048,000 kb" in an English locale.
     */
    private String formatWithCommas(Object number) {
        if (number == null) {
            return "";
        } else if (number instanceof String) {
            return (String) number;
        } else {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(2);
            return nf.format(number) + " kb";
        }
    }

    @Override
    public void configureContainer(ReportDataContainer container) {
        // Only the report name is set here, and no stylesheet is assigned.
        container.setReportName(getTitle());
    }

    @Override
    public HostFilter getHostFilter() {
        // Returns no filter, because this report reads only the current entity that the caller
        // set.
        return null;
    }
}
