/*
 * Generates the file system service time summary. For every host chosen for the report, it loads
 * per-disk service time statistics and keeps disks whose highest service time reaches a threshold
 * and that pass a regex filter built from the report options. It then sorts all collected rows and
 * returns a container holding itself. Threshold, percentile, sort fields and regexes all come from
 * the report options. Rows and settings stay in fields so ReportFileSystemServiceTimeXmlFormatter
 * can read them through the getters when getXML runs, which therefore has to follow process.
 */
package com.meldaro.uptime.base.display.report.filesystemtime;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.dataservice.simple.SystemWithDiskServiceTimeFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReportFileSystemServiceTime extends ReportGenerator {

    /**
     * Filled by process across all hosts and read by the XML formatter; each entry carries its
     * host display name and mounts.
     */
    private final List<DiskServiceTime> fileServiceTimeList = new ArrayList<DiskServiceTime>();
    
    private Long threshold;
    private Double percentile;
    private String sortBy;
    private String sortDirection;
    private String secondSortBy;
    private String secondSortDirection;

    /**
     * Points the container at the HTML and FO stylesheet names for this report and uses the title
     * as the report name.
     */
    @Override
    public void configureContainer(ReportDataContainer container) {
        container.setHtmlXSLT("fileSystemServiceTime-html.xslt");
        container.setFoXSLT("fileSystemServiceTime-fo.xslt");
        container.setReportName(getTitle());
    }

    @Override
    public DataContainer process() {
        UptimeHostNameMapLoader nameMapLoader = new UptimeHostNameMapLoader();
        Map<Long, String> nameMap = nameMapLoader.execute();
        
        DisplayParameters parameters = getParameters();
        
        List<String> reportOptions = parameters.getReportOptions();
        threshold = getUserThreshold(reportOptions);
        // The percentile field must be set before getPerfLoader, which copies it into the loader.
        percentile = getUserPercentile(reportOptions);
        populateSortOptions(reportOptions);
        
        // One loader serves every host; only its entity id changes inside the loop.
        DiskServiceTimeMapByHostLoader serviceTimeMapLoader = getPerfLoader(parameters);
        
        FileSystemRegexFilter regexFilter = createRegexFilter(reportOptions);
        
        for (Long entityId : getEntitiesForReport()) {
            // Mount map keys are BSD names, the same keys the service time map uses for disks.
            Map<String, DiskMounts> mountLookupMap = getMountMap(entityId);
            String displayName = nameMap.get(entityId);
            
            serviceTimeMapLoader.setEntityId(entityId);
            Map<String, DiskServiceTime> diskCounterMap = 
                serviceTimeMapLoader.execute();
            
            Set<Map.Entry<String, DiskServiceTime>> entries = 
                diskCounterMap.entrySet();
            
            for (Map.Entry<String, DiskServiceTime> entry : entries) {
                String bsdName = entry.getKey();
                DiskServiceTime serviceTime = entry.getValue();
                // Disks whose highest service time is below the threshold (20 by default) are left
                // out; with the default, a max of 18 is dropped and 20 is kept.
                if(serviceTime.getMaxTime() >= threshold) {
                    DiskMounts diskMounts = mountLookupMap.get(bsdName);
                    if(regexFilter.accept(diskMounts)) {
                        // Host name and mounts are attached only to rows that pass both the
                        // threshold and the regex filter.
                        serviceTime.setDisplayName(displayName);
                        serviceTime.setDiskMounts(diskMounts);
                        fileServiceTimeList.add(serviceTime);
                    }
                }
            }
        }

        // Sorting runs once, after every host is collected, so the order spans hosts.
        sortData(fileServiceTimeList);
        
        ReportDataContainer data = new ReportDataContainer();
        data.addReportEntity(this);
        configureContainer(data);
        return data;
    }

    /**
     * Passes four multi-line options, incDisk, exclDisk, incFileSystems and exclFileSystems, to
     * the matching filter setters, one regex per line.
     */
    private FileSystemRegexFilter createRegexFilter(List<String> reportOptions) {
        FileSystemRegexFilter regexFilter = new FileSystemRegexFilter();
        
        ReportValuedParameterFinder valueFinder = 
            new ReportValuedParameterFinder(reportOptions);

        regexFilter.setIncludeDiskRegexes(getRegexesNamed(valueFinder, "incDisk"));
        regexFilter.setExcludeDiskRegexes(getRegexesNamed(valueFinder, "exclDisk"));
        regexFilter.setIncludeFileSystemRegexes(getRegexesNamed(valueFinder, "incFileSystems"));
        regexFilter.setExcludeFileSystemRegexes(getRegexesNamed(valueFinder, "exclFileSystems"));
        
        return regexFilter;
    }

    private Set<String> getRegexesNamed(ReportValuedParameterFinder valueFinder, String parameter) {
        String regexLines = valueFinder.getValue(parameter);
        return explodeLine(regexLines);
    }

    /**
     * Splits a multi-line option into one trimmed regex per line; trim also strips the carriage
     * return left by CRLF line ends. A null value gives an empty set, while a blank line adds an
     * empty string.
     */
    private Set<String> explodeLine(String value) {
        Set<String> set = new HashSet<String>();
        if(value != null) {
            String [] lines = value.split("\n");
            for(int i=0; i < lines.length; i++) {
                
                String regex = lines[i];
                set.add(regex.trim());
            }
        }
        return set;
    }

    /**
     * Sorts twice, secondary key first and then primary; Collections.sort is stable, so rows tied
     * on the primary key keep their secondary order. For example, with primary systemName and
     * secondary maxTime, one host's rows end up ordered by maxTime. With no secondary field only
     * the primary pass runs.
     */
    public void sortData(List<DiskServiceTime> serviceTimeList) {
        DiskServiceTimeComparator comparator = new DiskServiceTimeComparator();

        if(secondSortBy != null) {
            comparator.setSortBy(secondSortBy);
            comparator.setSortDirection(secondSortDirection);
            
            Collections.sort(serviceTimeList, comparator);
        }
        comparator.setSortBy(sortBy);
        comparator.setSortDirection(sortDirection);
        
        Collections.sort(serviceTimeList, comparator);
    }

    private Map<String, DiskMounts> getMountMap(Long entityId) {
        DiskMountMapLoader diskMountMapLoader = new DiskMountMapLoader();
        diskMountMapLoader.setEntityId(entityId);
        return diskMountMapLoader.load();
    }

    /**
     * The formatter reads this report's getters, so this must run after process has set the
     * options and rows.
     */
    @Override
    public String getXML() {
        ReportFileSystemServiceTimeXmlFormatter formatter = 
            new ReportFileSystemServiceTimeXmlFormatter();
        formatter.setReport(this);
        formatter.setParams(getParameters());
        
        return formatter.getXml();
    }

    /**
     * Window, daily hours and percentile are fixed here; the entity id is set per host inside
     * process.
     */
    private DiskServiceTimeMapByHostLoader getPerfLoader(DisplayParameters parameters) {
        DiskServiceTimeMapByHostLoader diskAvgServiceTimeLoader = 
            new DiskServiceTimeMapByHostLoader();
        diskAvgServiceTimeLoader.setStart(parameters.getStart());
        diskAvgServiceTimeLoader.setEnd(parameters.getEnd());
        diskAvgServiceTimeLoader.setDailyHours(parameters.getDailyHours());
        diskAvgServiceTimeLoader.setPercentileRank(percentile);
        
        return diskAvgServiceTimeLoader;
    }

    @Override
    public HostFilter getHostFilter() {
        return new SystemWithDiskServiceTimeFilter();
    }

    @Override
    public String getTitle() {
        return "File System Service Time Summary";
    }

    public List<DiskServiceTime> getEntityFileServiceTimesList() {
        return fileServiceTimeList;
    }

    /**
     * Long.parseLong throws NumberFormatException for null as well as for bad text, so a missing
     * or invalid threshold falls back to 20.
     */
    private Long getUserThreshold(List<String> reportOptions) {
        ReportValuedParameterFinder valueFinder = 
            new ReportValuedParameterFinder(reportOptions);
        String thresholdValue = valueFinder.getValue("threshold");
        Long threshold;
        try {
            threshold = Long.parseLong(thresholdValue);
        } catch (NumberFormatException e) {
            threshold = 20L;
        }
        return threshold;
    }
    
    private Double getUserPercentile(List<String> reportOptions) {
        ReportValuedParameterFinder valueFinder = 
        new ReportValuedParameterFinder(reportOptions);
        String percentileValue = valueFinder.getValue("percentile");
        Double percentile;
        // An explicit null check is needed because Double.parseDouble throws NullPointerException
        // on null, which the catch below does not handle; a missing value defaults to 95.0.
        if (percentileValue == null) {
            return this.percentile = 95.0;
        }
        try {
            percentile = Double.parseDouble(percentileValue);
        } catch (NumberFormatException e) {
            percentile = 95.0;
        }
        return percentile;
    }
    
    /**
     * The primary field defaults to maxTime. Both directions and the secondary field stay null
     * when absent, and a null secondary field makes sortData do one pass.
     */
    private void populateSortOptions(List<String> reportOptions) {
        ReportValuedParameterFinder valueFinder = 
            new ReportValuedParameterFinder(reportOptions);
        sortBy = valueFinder.getValue("primarySortField");
        if(sortBy == null) {
            sortBy = "maxTime";
        }
        sortDirection = valueFinder.getValue("primarySortDirection");
        
        secondSortBy = valueFinder.getValue("secondarySortField");
        secondSortDirection = valueFinder.getValue("secondarySortDirection");
    }

    public Long getThreshold() {
        return threshold;
    }

    public Double getPercentile() {
        return percentile;
    }

    public String getSortBy() {
        return sortBy;
    }

    public String getSortDirection() {
        return sortDirection;
    }

    public String getSecondSortBy() {
        return secondSortBy;
    }

    public String getSecondSortDirection() {
        return secondSortDirection;
    }

    public void setSecondSortBy(String secondSortBy) {
        this.secondSortBy = secondSortBy;
    }

    public void setSecondSortDirection(String secondSortDirection) {
        this.secondSortDirection = secondSortDirection;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
    }
}
