/*
 * Builds the file system service time report. For each host the report covers, it loads per-disk
 * service time figures over the requested period. It keeps the disks whose high service time
 * reaches a threshold and whose mounts pass include and exclude regexes, tags them with the host
 * name and mount data, and sorts them. Settings are read from the report options into fields
 * during process, and the performance loader must be built after the percentile is read because it
 * copies that field. The filtered list and the settings stay on the report, and the XML formatter
 * reads them back through the getters when getXML runs.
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
     * Rows kept by process. Entries are appended here, and the formatter reads this same list back
     * through getEntityFileServiceTimesList.
     */
    private List<DiskServiceTime> fileServiceTimeList = new ArrayList<>();
    private Long threshold;
    private Double percentile;
    /**
     * Sort keys and directions as named in the report options, such as systemName, diskName or
     * maxTime with asc or desc. They are set by populateSortOptions or the setters and read by
     * sortData and by the formatter.
     */
    private String sortBy;
    private String sortDirection;
    private String secondSortBy;
    private String secondSortDirection;

    /**
     * Points the container at the HTML and FO stylesheets for this report and uses the title as
     * the report name.
     */
    @Override
    public void configureContainer(ReportDataContainer container) {
        container.setHtmlXSLT("fileSystemServiceTime-html.xslt");
        container.setFoXSLT("fileSystemServiceTime-fo.xslt");
        container.setReportName(this.getTitle());
    }

    /**
     * Reads the options, walks each host's disks, filters and tags them, sorts the result and
     * wraps this report in a new container. The three option reads must come before getPerfLoader,
     * which copies the percentile, and before sortData, which uses the sort fields.
     */
    @Override
    public DataContainer process() {
        UptimeHostNameMapLoader nameMapLoader = new UptimeHostNameMapLoader();
        // Maps each entity id to its display name; the raw cast relies on the loader returning
        // such a map.
        Map<Long, String> nameMap = (Map) nameMapLoader.execute();

        DisplayParameters parameters = this.getParameters();
        List<String> reportOptions = parameters.getReportOptions();
        this.threshold = this.getUserThreshold(reportOptions);
        this.percentile = this.getUserPercentile(reportOptions);
        populateSortOptions(reportOptions);
        DiskServiceTimeMapByHostLoader serviceTimeMapLoader = getPerfLoader(parameters);
        FileSystemRegexFilter regexFilter = this.createRegexFilter(reportOptions);

        for (Long entityId : this.getEntitiesForReport()) {
            // Mount data keyed by the same device name as the service time map, so the two can be
            // joined per disk.
            Map<String, DiskMounts> mountLookupMap = getMountMap(entityId);
            String displayName = nameMap.get(entityId);

            serviceTimeMapLoader.setEntityId(entityId);
            // Device name to service time figures for this host only, since the one loader is
            // reused with a new entity id on each pass.
            Map<String, DiskServiceTime> diskCounterMap = (Map) serviceTimeMapLoader.execute();

            Set<String> bsdNames = diskCounterMap.keySet();
            for (String bsdName : bsdNames) {
                DiskServiceTime serviceTime = diskCounterMap.get(bsdName);
                // A disk is kept when its high value is at or above the threshold: with the
                // default of 20, a maximum of 20 passes and 19 is dropped.
                if (serviceTime.getMaxTime() >= this.threshold) {
                    // The lookup yields null when no mount entry matches the device name, and that
                    // value goes to the filter as is.
                    DiskMounts diskMounts = mountLookupMap.get(bsdName);
                    if (regexFilter.accept(diskMounts)) {
                    	// Every kept row of one host gets the same String object for its name, and
                    	// the formatter's reference check relies on this to blank repeated host
                    	// names.
                    	serviceTime.setDisplayName(displayName);
                    	serviceTime.setDiskMounts(diskMounts);
                    	this.fileServiceTimeList.add(serviceTime);
                    }
                }
            }
        }
        
        this.sortData(this.fileServiceTimeList);
        
        ReportDataContainer data = new ReportDataContainer();
        data.addReportEntity(this);
        this.configureContainer(data);

        return data;
    }

    /**
     * Builds a filter from four multi-line options, one regex per line, naming disks and file
     * systems to include or exclude; a missing option gives an empty set.
     */
    private FileSystemRegexFilter createRegexFilter(List<String> reportOptions) {
        FileSystemRegexFilter regexFilter = new FileSystemRegexFilter();
        ReportValuedParameterFinder valueFinder = new ReportValuedParameterFinder(reportOptions);
        regexFilter.setIncludeDiskRegexes(getRegexesNamed(valueFinder, "incDisk"));
        regexFilter.setExcludeDiskRegexes(getRegexesNamed(valueFinder, "exclDisk"));
        regexFilter.setIncludeFileSystemRegexes(getRegexesNamed(valueFinder, "incFileSystems"));
        regexFilter.setExcludeFileSystemRegexes(getRegexesNamed(valueFinder, "exclFileSystems"));
        return regexFilter;
    }

    private Set<String> getRegexesNamed(ReportValuedParameterFinder valueFinder, String parameter) {
        String includeDiskRegexLines = valueFinder.getValue(parameter);
        return this.explodeLine(includeDiskRegexLines);
    }

    /**
     * Splits on newlines and trims each piece, so CRLF endings lose their carriage return and
     * duplicates collapse in the set. For example, "a" and " b " on two lines with a trailing
     * newline yield {a, b}, because split drops trailing empty pieces; an inner blank line still
     * adds an empty entry.
     */
    private Set<String> explodeLine(String value) {
        Set<String> set = new HashSet<String>();
        if (value != null) {
            String[] lines = value.split("\n");
            for (int i = 0; i < lines.length; i++) {
                String regex = lines[i];
                set.add(regex.trim());
            }
        }

        return set;
    }

    /**
     * Sorts in two passes, secondary key first and primary key last. Collections.sort is stable,
     * so rows equal on the primary key keep the order the secondary pass gave them. Example:
     * [s2/d1, s1/z] sorted by diskName stays [s2/d1, s1/z], then sorting by systemName gives
     * [s1/z, s2/d1].
     */
    public void sortData(List<DiskServiceTime> serviceTimeList) {
    	DiskServiceTimeComparator comparator = new DiskServiceTimeComparator();
    	
    	// With no secondary key, only the primary pass runs.
    	if (secondSortBy != null) {
    		comparator.setSortBy(this.secondSortBy);
    		comparator.setSortDirection(this.secondSortDirection);
    		Collections.sort(serviceTimeList, comparator);
    	}
    	
        comparator.setSortBy(this.sortBy);
        comparator.setSortDirection(this.sortDirection);

        Collections.sort(serviceTimeList, comparator);
    }

    private Map<String, DiskMounts> getMountMap(Long entityId) {
        DiskMountMapLoader diskMountMapLoader = new DiskMountMapLoader();
        diskMountMapLoader.setEntityId(entityId);
        return diskMountMapLoader.load();
    }

    @Override
    public String getXML() {
        ReportFileSystemServiceTimeXmlFormatter formatter = new ReportFileSystemServiceTimeXmlFormatter();
        formatter.setReport(this);
        formatter.setParams(this.getParameters());
        return formatter.getXml();
    }

    /**
     * Configures a service time loader with the period, the daily hours and the percentile rank.
     * The entity id is set per host in process, and this.percentile must already be read when this
     * runs.
     */
    private DiskServiceTimeMapByHostLoader getPerfLoader(DisplayParameters parameters) {
        DiskServiceTimeMapByHostLoader diskAvgServiceTimeLoader = new DiskServiceTimeMapByHostLoader();
        diskAvgServiceTimeLoader.setStart(parameters.getStart());
        diskAvgServiceTimeLoader.setEnd(parameters.getEnd());
        diskAvgServiceTimeLoader.setDailyHours(parameters.getDailyHours());
        diskAvgServiceTimeLoader.setPercentileRank(this.percentile);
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
     * Reads the threshold option. Long.parseLong throws NumberFormatException on null, so a
     * missing value also lands in the catch; both missing and unparseable values give 20.
     */
    private Long getUserThreshold(List<String> reportOptions) {
        ReportValuedParameterFinder valueFinder = new ReportValuedParameterFinder(reportOptions);

        String thresholdValue = valueFinder.getValue("threshold");
        Long threshold;
        try {
            threshold = Long.parseLong(thresholdValue);
        }
        catch (NumberFormatException e) {
            threshold = 20L;
        }

        return threshold;
    }

    /**
     * Reads the percentile option, falling back to 95.0 when it is missing or does not parse:
     * "99.5" gives 99.5 and "high" gives 95.0.
     */
    private Double getUserPercentile(List<String> reportOptions) {
        ReportValuedParameterFinder valueFinder = new ReportValuedParameterFinder(reportOptions);

        String percentileValue = valueFinder.getValue("percentile");
        // Double.parseDouble throws NullPointerException rather than NumberFormatException on
        // null, so the missing case is handled before the parse.
        if (percentileValue == null) {
            return this.percentile = 95.0;
        }

        Double percentile;
        try {
            percentile = Double.parseDouble(percentileValue);
        }
        catch (NumberFormatException e) {
            percentile = 95.0;
        }

        return percentile;
    }
    
    /**
     * Loads the primary and secondary sort settings. Only the primary field gets a default,
     * maxTime, so the directions and the secondary field stay null when absent.
     */
    private void populateSortOptions(List<String> reportOptions) {
    	ReportValuedParameterFinder valueFinder = new ReportValuedParameterFinder(reportOptions);

    	this.sortBy = valueFinder.getValue("primarySortField");
    	if (this.sortBy == null) {
    		this.sortBy = "maxTime";
    	}
    	
    	this.sortDirection = valueFinder.getValue("primarySortDirection");
    	this.secondSortBy = valueFinder.getValue("secondarySortField");
    	this.secondSortDirection = valueFinder.getValue("secondarySortDirection");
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
