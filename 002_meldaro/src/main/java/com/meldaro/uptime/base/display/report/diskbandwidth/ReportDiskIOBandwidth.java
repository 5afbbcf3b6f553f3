/*
 * Builds the disk I/O bandwidth report. process resolves the host list and reads bytes per block
 * and the megabyte option from the report options. It then loads one DiskIOBandwidthEntity per
 * host, removes disks whose mounts fail the include and exclude regex filters, and sorts the
 * entities. Finally it wraps the report in a container with its HTML and FO stylesheets. getXML
 * hands the report to ReportDiskIOBandwidthXmlFormatter, which reads getData, so process must run
 * first.
 */
package com.meldaro.uptime.base.display.report.diskbandwidth;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;
import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;
import com.meldaro.uptime.base.display.report.filesystemtime.DiskMountMapLoader;
import com.meldaro.uptime.base.display.report.filesystemtime.DiskMounts;
import com.meldaro.uptime.base.display.report.filesystemtime.FileSystemRegexFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReportDiskIOBandwidth extends ReportGenerator {

    /**
     * Defaults to 512 and is replaced by the option value in process before any host is loaded.
     */
    private Integer bytesPerBlock = 512;
    private boolean outputMegabytes;
    /**
     * Null until process runs; getXML's formatter iterates it.
     */
    private List<DiskIOBandwidthEntity> data;

    @Override
    public void configureContainer(ReportDataContainer container) {
        container.setHtmlXSLT("DiskIOBandwidth-html.xslt");
        container.setFoXSLT("DiskIOBandwidth-fo.xslt");
        container.setReportName(getTitle());
    }

    @Override
    public String getXML() {
        ReportDiskIOBandwidthXmlFormatter formatter = new ReportDiskIOBandwidthXmlFormatter();
        formatter.setReport(this);
        formatter.setParams(getParameters());
        return formatter.getXml();
    }

    @Override
    public HostFilter getHostFilter() {
        return new DiskIoReportHostFilter();
    }

    @Override
    public String getTitle() {
        return "Disk I/O Bandwidth Report";
    }

    @Override
    public DataContainer process() {
        DisplayParameters parameters = getParameters();
        parameters.setEntityList(getEntitiesForReport());
        List<String> reportOptions = parameters.getReportOptions();

        ReportValuedParameterFinder valueFinder = new ReportValuedParameterFinder(reportOptions);
        // loadBandwidth reads these two fields, so they must be set before collectData runs.
        bytesPerBlock = valueFinder.getBytesPerBlock();
        outputMegabytes = valueFinder.outputInMegabytes();

        data = collectData();
        sortData(data);

        return createContainer();
    }

    private void sortData(List<DiskIOBandwidthEntity> data) {
        // Sorts in place the same list that getData later returns.
        Collections.sort(data, new DiskIOBandwidthComparator());
    }

    private Map<String, DiskMounts> getMountMap(Long entityId) {
        DiskMountMapLoader diskMountMapLoader = new DiskMountMapLoader();
        diskMountMapLoader.setEntityId(entityId);
        return diskMountMapLoader.load();
    }

    private List<DiskIOBandwidthEntity> collectData() {
        List<DiskIOBandwidthEntity> results = new ArrayList<DiskIOBandwidthEntity>();
        DisplayParameters parameters = getParameters();
        // The filter is built once and applied to every host.
        FileSystemRegexFilter filter = createRegexFilter(parameters.getReportOptions());

        // Iterates the list stored at the start of process, adding one entity per host whether or
        // not any disks remain after filtering.
        for (long entityId : parameters.getEntityList()) {
            DiskIOBandwidthEntity ioBandwidth = loadBandwidth(entityId);
            filterMaps(filter, ioBandwidth);
            results.add(ioBandwidth);

        }
        return results;
    }

    private void filterMaps(FileSystemRegexFilter filter, DiskIOBandwidthEntity ioBandwidth) {
        Map<String, DiskMounts> diskMountMap = ioBandwidth.getMountMap();
        Map<String, RunningTotal> blocksMap = ioBandwidth.getBlocksMap();

        // Names are collected first and removed afterwards, so neither map is changed while its
        // entries are being iterated.
        List<String> bsdBlackList = getBsdBlackList(filter, diskMountMap);

        for (String bsdName : bsdBlackList) {
            // Both maps are keyed by the same disk name; a disk that has block data but no mount
            // entry is never filtered out.
            blocksMap.remove(bsdName);
            diskMountMap.remove(bsdName);
        }
    }

    private List<String> getBsdBlackList(FileSystemRegexFilter filter, Map<String, DiskMounts> diskMountMap) {
        List<String> bsdBlackList = new ArrayList<String>();

        Set<Map.Entry<String, DiskMounts>> entries = diskMountMap.entrySet();
        for (Map.Entry<String, DiskMounts> entry : entries) {
            String bsdName = entry.getKey();
            DiskMounts mounts = entry.getValue();

            // A disk is blacklisted only when the filter rejects its mount entry.
            if (!filter.accept(mounts)) {
                bsdBlackList.add(bsdName);
            }

        }
        return bsdBlackList;
    }

    private FileSystemRegexFilter createRegexFilter(List<String> reportOptions) {
        FileSystemRegexFilter regexFilter = new FileSystemRegexFilter();
        ReportValuedParameterFinder valueFinder = new ReportValuedParameterFinder(reportOptions);
        // Each option holds newline-separated regexes; an absent option yields an empty set.
        regexFilter.setIncludeDiskRegexes(getRegexesNamed(valueFinder, "incDisk"));
        regexFilter.setExcludeDiskRegexes(getRegexesNamed(valueFinder, "exclDisk"));
        regexFilter.setIncludeFileSystemRegexes(getRegexesNamed(valueFinder, "incFileSystems"));
        regexFilter.setExcludeFileSystemRegexes(getRegexesNamed(valueFinder, "exclFileSystems"));
        return regexFilter;
    }

    private Set<String> getRegexesNamed(ReportValuedParameterFinder valueFinder, String parameter) {
        String includeDiskRegexLines = valueFinder.getValue(parameter);
        return explodeLine(includeDiskRegexLines);
    }

    private Set<String> explodeLine(String value) {
        Set<String> set = new HashSet<String>();
        if (value != null) {
            // For " sd0\nsd1 \n" the set becomes {"sd0", "sd1"}. Trimming also drops a trailing
            // \r, duplicates collapse into one entry, and a blank line between entries adds an
            // empty string.
            String[] lines = value.split("\n");

            for (int i = 0; i < lines.length; i++) {
                String regex = lines[i];
                set.add(regex.trim());
            }
        }
        return set;
    }

    private DiskIOBandwidthEntity loadBandwidth(long entityId) {
        // A host missing from the hostname map gets a null hostname.
        Map<Long, String> map = getParameters().getHostnameMap();
        DiskIOBandwidthLoader loader = getLoader(entityId);
        // The loader applies the report's daily hours. The output options and mount map are
        // attached afterwards, before getIO is called during XML writing.
        DiskIOBandwidthEntity ioBandwidth = loader.execute();

        ioBandwidth.setOutputMegabytes(outputMegabytes);
        ioBandwidth.setHostname(map.get(entityId));
        ioBandwidth.setMountMap(getMountMap(entityId));
        ioBandwidth.setBytesPerBlock(bytesPerBlock);

        return ioBandwidth;

    }

    private DiskIOBandwidthLoader getLoader(long entityId) {
        DiskIOBandwidthLoader loader = new DiskIOBandwidthLoader();
        // Each host gets a fresh loader, because a loader accumulates all its rows into one entity
        // field.
        loader.setEntityId(entityId);
        loader.setStart(getParameters().getStart());
        loader.setEnd(getParameters().getEnd());
        loader.setDailyHours(getParameters().getDailyHours());
        return loader;
    }

    private ReportDataContainer createContainer() {
        ReportDataContainer container = new ReportDataContainer();
        // The report itself is added as the container's entity; configureContainer then sets the
        // stylesheets and the report name.
        container.addReportEntity(this);
        configureContainer(container);
        return container;
    }

    public Integer getBytesPerBlock() {
        return bytesPerBlock;
    }

    public boolean isOutputMegabytes() {
        return outputMegabytes;
    }

    public List<DiskIOBandwidthEntity> getData() {
        return data;
    }
}
