/*
 * Produces the resource utilization section for one entity over the report's start and end times
 * as an XML fragment. getXML first loads the entity's sub type and, for ESX 3 entities, a
 * mount-point-to-device map. It then runs one query whose results are keyed by section name. The
 * first utilization row feeds the CPU and memory elements, and each filesystem row becomes one
 * filesystem element, with ESX 3 mount points rewritten to device names. Numbers are formatted in
 * the default locale with at most two fraction digits.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DataRow;
import com.meldaro.uptime.base.display.queries.ResourceUtilizationLoader;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.util.XmlEncoder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportResourceUtilization extends ReportGenerator {
    /**
     * Query results by section name, of which utilization and fscap are read here; replaced on
     * each getXML call.
     */
    private Map<String,List<Map<String, Object>>> queryResults;
    private List<Map<String, Object>> fileSystemHash;
    private String displayName = "";
    /**
     * Filled only for ESX 3 entities; otherwise it stays empty and is not read, since the rewrite
     * runs under the same ESX 3 check.
     */
    private Map<String,String> mountToDeviceMap = new HashMap();

    public ReportResourceUtilization(String dName) {
        displayName = dName;
    }

    public DataContainer process() {
        ReportDataContainer data = new ReportDataContainer();
        data.addReportEntity(this);

        return data;
    }

    /**
     * Must run after getXML has loaded the sub type and the mount map, because the ESX 3 check and
     * the rewrite depend on both.
     */
    private List<Map<String, Object>> getFileSystems() {
        List<Map<String, Object>> fscap = queryResults.get("fscap");
        if (isEsx3()) {
            updateMountPointsToDeviceNames(fscap);
        }
        return fscap;
    }

    /**
     * Rewrites the rows in place, replacing each non-null mount value with the map's entry for its
     * string form; rows without a mount are left as they are.
     */
    private void updateMountPointsToDeviceNames(List<Map<String, Object>> fscap) {
        for (Map<String, Object> entry : fscap) {
            Object mountPoint = entry.get("mount");
            if (mountPoint != null) {
                entry.put("mount",mountToDeviceMap.get(mountPoint.toString()));
            }
        }
    }

    /**
     * Only the first row of the utilization result is used.
     */
    private Map<String, Object> getUtilization() {
        List<Map<String, Object>> utilwrap = queryResults.get("utilization");
        return utilwrap.get(0);
    }


    public String getTitle() {
        return XmlEncoder.encode(displayName)+" Resource Utilization";
    }

    private Map getDataRows() {
        ResourceUtilizationLoader loader = new ResourceUtilizationLoader();
        loader.setStart(getStart());
        loader.setEnd(getEnd());
        loader.setEntity(getCurrentEntity());
        return loader.query();
    }

    public String getURL() {
        return null;
    }

    public String getXML() {
        // The sub type has to be set before isEsx3 is asked, both here and later in
        // getFileSystems.
        setCurrentSubType(loadCurrentEntitySubType());
        if (isEsx3()) {
            mountToDeviceMap = loadMountToDeviceMap();
        }
        queryResults = getDataRows();
        Map<String, Object> utilization = getUtilization();

        // A default DataRow is kept when the query returned no utilization map.
        DataRow dataRow = new DataRow();
        if (null != utilization) {
            dataRow = new DataRow(getUtilization());
        }
        fileSystemHash = getFileSystems();

        List<DataRow> fileSystemList = new ArrayList<DataRow>();
        for (Map<String, Object> entry : fileSystemHash) {
            fileSystemList.add(new DataRow(entry));
        }

        return getXML(dataRow, fileSystemList);
    }

    private Map<String, String> loadMountToDeviceMap() {
        MountToDeviceMapLoader mountToDeviceMapLoader = new MountToDeviceMapLoader();
        mountToDeviceMapLoader.setEntityId(getCurrentEntity());
        return (Map<String, String>) mountToDeviceMapLoader.execute();

    }

    private String getXML(DataRow utilization, List<DataRow> filesystems) {
        StringBuffer out = new StringBuffer();
        out.append("<resource-utilization>\n");
        out.append("<title>" + getTitle() + "</title>\n");
        out.append("\n");
        out.append("  <cpu-utilization>\n");
        out.append("    <average>" + formatWithPercent(utilization.get("cpu_avg"))+"</average>\n");
        out.append("    <max>" + formatWithPercent(utilization.get("cpu_max"))+"</max>\n");
        out.append("  </cpu-utilization>\n\n");

        out.append("  <memory-utilization>\n");
        out.append("    <average>" + formatWithCommas(utilization.get("mem_avg_usage"))+"</average>\n");
        out.append("    <min-free>" + formatWithCommas(utilization.get("mem_min"))+"</min-free>\n");
        out.append("  </memory-utilization>\n\n");

        out.append("  <filesystem-utilization>\n");
        for (DataRow filesystem : filesystems) {
            writeFilesystemRow(filesystem, out);
        }
        out.append("  </filesystem-utilization>\n");
        out.append("</resource-utilization>\n");
        return out.toString();
    }

    private void writeFilesystemRow(DataRow filesystem,
                                    StringBuffer out) {
        out.append("    <filesystem>\n");
        out.append("      <mount>" + filesystem.get("mount") + "</mount>\n");
        out.append("      <average>" + formatWithPercent(filesystem.get("used_avg")) + "</average>\n");
        out.append("      <max>" + formatWithPercent(filesystem.get("used_max")) + "</max>\n");
        out.append("      <size>" + formatWithCommas(filesystem.get("size")) + "</size>\n");
        out.append("    </filesystem>\n\n");
    }

    /**
     * Null gives an empty string. Otherwise the value gets the default-locale format with at most
     * two fraction digits plus a percent sign, so 12.3456 gives 12.35% in an English locale.
     */
    private String formatWithPercent(Object number)
    {
        if (number == null) {
            return "";
        }

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        return nf.format(number)+"%";
    }

    /**
     * String values pass through unchanged and get no unit. Numbers are formatted as in
     * formatWithPercent but with a kb suffix, so 1234567 gives 1,234,567 kb in an English locale.
     */
    private String formatWithCommas(Object number)
    {
        if (number == null) {
            return "";
        }
        if (number instanceof String)
        {
            return (String) number;
        }

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        return nf.format(number)+" kb";
    }

    @Override
    public void configureContainer(ReportDataContainer container) {
        container.setReportName(getTitle());
    }

    @Override
    public HostFilter getHostFilter() {
        return null;
    }
}
