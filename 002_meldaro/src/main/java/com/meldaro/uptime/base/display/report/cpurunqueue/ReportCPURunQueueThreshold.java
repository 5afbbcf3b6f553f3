/*
 * Builds the CPU run queue threshold report. process() first reads the report options into fields.
 * For each entity it then derives a violation threshold (CPU count times queue threshold), loads
 * run queue samples and keeps an accumulator and a daily chart only when some sample is over that
 * threshold. Results live in three maps keyed by display name in case-insensitive order, so the
 * list getters return entities alphabetically. Process lists and a shared chart scale are added
 * afterward when those options are on. getXML reads the fields and maps that process() fills, so
 * it is meant to follow process().
 */
package com.meldaro.uptime.base.display.report.cpurunqueue;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.SystemWithPerfDataHostFilter;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.entity.configuration.CpuCountByHostIdLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.TimeInterval;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ReportCPURunQueueThreshold extends ReportGenerator {
    /**
     * Keyed by display name with case-insensitive ordering, so names differing only in case share
     * one entry; filled in process() only for entities with a sample over threshold.
     */
    private final Map<String, EntityCpuRunQueueAccumulator> sortedRunQueueMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /**
     * Filled only when showProcesses is set; each list holds the over-threshold samples of one
     * entity, appended in the order the accumulator returns their ids.
     */
    private final Map<String, List<EntityCpuRunQueueProcessInfo>> sortedEntityProcessMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /**
     * Holds the same keys as sortedRunQueueMap, because both are put together in process().
     */
    private final Map<String, ChartDailyRunQueueThreshold> sortedChartMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private boolean showProcesses;
    /**
     * Passed unchanged to the sample loader, while queueThreshold is scaled per entity by its CPU
     * count.
     */
    private Double cpuThreshold;
    private Double queueThreshold;
    private boolean useCpuSys;
    private boolean useCpuUsr;
    private boolean useCpuWio;
    private boolean maintainScale;

    @Override
    public HostFilter getHostFilter() {
        return new SystemWithPerfDataHostFilter();
    }

    @Override
    public String getTitle() {
        return "CPU Run Queue Threshold";
    }

    @Override
    public void configureContainer(ReportDataContainer container) {
        container.setReportName(getTitle());
        container.setFoXSLT("CPURunQueueThreshold-fo.xslt");
        container.setHtmlXSLT("CPURunQueueThreshold-html.xslt");
    }

    @Override
    public String getXML() throws InterruptedException {
        ReportCPURunQueueThresholdXmlFormatter formatter = new ReportCPURunQueueThresholdXmlFormatter();
        formatter.setReport(this);
        formatter.setParams(getParameters());
        return formatter.getXml();
    }

    @Override
    public DataContainer process() {
        DisplayParameters parameters = getParameters();
        UptimeHostNameMapLoader hostnameMapLoader = new UptimeHostNameMapLoader();
        Map<Long, String> nameMap = hostnameMapLoader.execute();

        // Must run before getRunQueuePerfLoader, which copies cpuThreshold and the three use flags
        // into the loader.
        updateWithUserOptions(parameters.getReportOptions());

        // One loader is reused for all entities; only the entity id and violation threshold are
        // reset on each pass.
        EntityCpuRunQueueSamplesLoader runQueueSamplesLoader = getRunQueuePerfLoader(parameters);
        Integer maxMinutes = 0;
        for (Long entityId : getEntitiesForReport()) {
            String displayName = nameMap.get(entityId);
            EntityRunQueueSettings entityRunQueueSettings = createRunQueueSettings(entityId, displayName);
            Double violationThreshold = entityRunQueueSettings.getViolationThreshold();

            runQueueSamplesLoader.setEntityId(entityId);
            runQueueSamplesLoader.setViolationThreshold(violationThreshold);
            List<RunQueueSample> samples = runQueueSamplesLoader.execute();

            EntityCpuRunQueueAccumulator accumulator = createAccumulator(entityRunQueueSettings, samples);
            // Entities with no sample over their threshold get neither a table row nor a chart.
            if (accumulator.getSampleCountOverThreshold() > 0) {
                sortedRunQueueMap.put(displayName, accumulator);
                // The running maximum covers only kept entities, so skipped ones cannot stretch
                // the shared scale.
                maxMinutes = getGlobalMaxMinutes(maxMinutes, accumulator);

                ChartDailyRunQueueThreshold chart = createChart(entityRunQueueSettings);
                sortedChartMap.put(displayName, chart);
            }
        }

        // Runs after the loop because it walks sortedRunQueueMap, which holds only the kept
        // entities.
        if (showProcesses) {
            populateProcessInfoMap(nameMap);
        }

        // For kept entities whose daily maxima are 30 and 45 minutes, every chart gets scale 45;
        // with no kept entity the value stays 0 and there are no charts to update.
        if (maintainScale) {
            updateChartsWithMaxScale(maxMinutes);
        }

        // The container carries this report object itself; its XML is produced later through
        // getXML.
        ReportDataContainer container = new ReportDataContainer();
        container.addReportEntity(this);
        configureContainer(container);
        return container;
    }

    /**
     * Returns the larger of the running maximum and this accumulator's daily maximum; a null from
     * the accumulator leaves the running value unchanged, e.g. running 20 with 35 gives 35.
     */
    private Integer getGlobalMaxMinutes(Integer maxMinutes, EntityCpuRunQueueAccumulator accumulator) {
        Integer minsOvers = accumulator.getMaxDailyMinutesOverThreshold();
        if (minsOvers != null && minsOvers > maxMinutes) {
            maxMinutes = minsOvers;
        }
        return maxMinutes;
    }

    private EntityCpuRunQueueAccumulator createAccumulator(EntityRunQueueSettings entityRunQueueSettings, List<RunQueueSample> samples) {
        CpuRunQueueAccumulatorConverter accumulatorConverter = new CpuRunQueueAccumulatorConverter();
        accumulatorConverter.setRunQueueSettings(entityRunQueueSettings);
        return accumulatorConverter.convert(samples);
    }

    private EntityRunQueueSettings createRunQueueSettings(Long entityId, String displayName) {
        Integer cpuCount = getCpuCount(entityId);
        // A host with 4 CPUs and a queue threshold of 2.0 gets a violation threshold of 8.0.
        Double violationThreshold = cpuCount * queueThreshold;

        EntityRunQueueSettings entityRunQueueSettings = new EntityRunQueueSettings();
        entityRunQueueSettings.setIntervalMins(getCheckIntervalMinites(entityId));
        entityRunQueueSettings.setEntityId(entityId);
        entityRunQueueSettings.setViolationThreshold(violationThreshold);
        entityRunQueueSettings.setCpuCount(cpuCount);
        entityRunQueueSettings.setDisplayName(displayName);
        return entityRunQueueSettings;
    }

    /**
     * Integer division gives whole minutes, e.g. 300 s is 5 and 90 s is 1; 0 when the entity has
     * no performance instance.
     */
    private Integer getCheckIntervalMinites(Long entityId) {
        TimeInterval checkInterval = getCheckInterval(entityId);
        if (checkInterval == null) {
            return 0;
        }
        return checkInterval.asSeconds() / 60;
    }

    private Integer getCpuCount(Long entityId) {
        CpuCountByHostIdLoader loader = new CpuCountByHostIdLoader();
        loader.setHostId(entityId);

        return loader.load();
    }

    /**
     * Returns null when the entity has no performance ERDC instance; the check interval comes from
     * that instance's configuration.
     */
    private TimeInterval getCheckInterval(Long entityId) {
        PerformanceErdcInstanceByEntityLoader perfErdcLoader = new PerformanceErdcInstanceByEntityLoader();
        perfErdcLoader.setEntityId(entityId);

        ErdcInstance perfErdc = perfErdcLoader.load();
        if (perfErdc != null) {
            return perfErdc.getConfiguration().getCheckInterval();
        }
        return null;
    }

    private void updateChartsWithMaxScale(Integer maxMinutes) {
        for (ChartDailyRunQueueThreshold chart : sortedChartMap.values()) {
            chart.setMaxScale(maxMinutes);
        }
    }

    private ChartDailyRunQueueThreshold createChart(EntityRunQueueSettings entityRunQueueSettings) {
        ChartDailyRunQueueThreshold chart = new ChartDailyRunQueueThreshold();
        chart.setParameters(getParameters());
        chart.setCurrentEntity(entityRunQueueSettings.getEntityId());
        chart.setViolationThreshold(entityRunQueueSettings.getViolationThreshold());
        chart.setIntervalMins(entityRunQueueSettings.getIntervalMins());
        return chart;
    }

    /**
     * Returns the live map rather than a copy, unlike the two list getters.
     */
    public Map<String, List<EntityCpuRunQueueProcessInfo>> getEntityProcessMap() {
        return sortedEntityProcessMap;
    }

    /**
     * Each call overwrites all seven option fields from the report option strings.
     */
    private void updateWithUserOptions(List<String> reportOptions) {
        ReportValuedParameterFinder valueFinder = new ReportValuedParameterFinder(reportOptions);
        this.cpuThreshold = valueFinder.getCpuThreshold();
        this.queueThreshold = valueFinder.getQueueThreshold();
        this.showProcesses = valueFinder.showProcesses();
        this.useCpuSys = valueFinder.useCpuSys();
        this.useCpuUsr = valueFinder.useCpuUsr();
        this.useCpuWio = valueFinder.useCpuWio();
        this.maintainScale = valueFinder.maintainScale();
    }

    /**
     * For every over-threshold sample id of each kept entity, one reused loader fetches its
     * process data; samples with none are skipped.
     */
    private void populateProcessInfoMap(Map<Long, String> nameMap) {
        ProcessInfoBySampleIdLoader sampleLoader = new ProcessInfoBySampleIdLoader();
        for (EntityCpuRunQueueAccumulator accumulator : sortedRunQueueMap.values()) {
            List<Long> sampleIds = accumulator.getSampleIdsOverThreshold();
            for (Long sampleId : sampleIds) {
                sampleLoader.setSampleId(sampleId);
                SampleProcesses sampleProcesses = sampleLoader.execute();
                if (sampleProcesses == null) {
                    continue;
                }
                Long entityId = accumulator.getEntityId();
                // The name is looked up again by the accumulator's entity id so the key matches
                // the one used in process().
                String displayName = nameMap.get(entityId);
                Double violationThreshold = accumulator.getViolationThreshold();
                // Each entry carries the entity name and threshold so the formatter can write them
                // from the first entry of a list.
                EntityCpuRunQueueProcessInfo processInfo = createProcessInfo(sampleProcesses, displayName, violationThreshold);
                addToProcessInfoToEntity(displayName, processInfo);
            }
        }
    }

    private EntityCpuRunQueueProcessInfo createProcessInfo(SampleProcesses sampleProcesses, String displayName, Double violationThreshold) {
        List<String> processes = sampleProcesses.getProcesses();
        String processList = createProcessListString(processes);
        EntityCpuRunQueueProcessInfo processInfo = new EntityCpuRunQueueProcessInfo();
        processInfo.setProcessList(processList);
        processInfo.setRunQueue(sampleProcesses.getRunQueue());
        processInfo.setSampleTime(sampleProcesses.getSampleTime());
        processInfo.setViolationThreshold(violationThreshold);
        processInfo.setDisplayName(displayName);
        return processInfo;
    }

    private String createProcessListString(List<String> processes) {
        return Imploder.implode(", ", processes);
    }

    /**
     * Creates the list on first use, so every list in the map holds at least one entry; putting an
     * existing list back is harmless.
     */
    private void addToProcessInfoToEntity(String displayName, EntityCpuRunQueueProcessInfo processInfo) {
        List<EntityCpuRunQueueProcessInfo> processInfoList = sortedEntityProcessMap.get(displayName);
        if (processInfoList == null) {
            processInfoList = new ArrayList<>();
        }
        processInfoList.add(processInfo);
        sortedEntityProcessMap.put(displayName, processInfoList);
    }

    /**
     * The time range and daily hours come from the display parameters, and the CPU threshold and
     * flags come from fields set by updateWithUserOptions.
     */
    private EntityCpuRunQueueSamplesLoader getRunQueuePerfLoader(DisplayParameters parameters) {
        EntityCpuRunQueueSamplesLoader runQueueLoader = new EntityCpuRunQueueSamplesLoader();
        runQueueLoader.setStart(parameters.getStart());
        runQueueLoader.setEnd(parameters.getEnd());
        runQueueLoader.setDailyHours(parameters.getDailyHours());
        runQueueLoader.setCpuThreshold(this.cpuThreshold);
        runQueueLoader.setUseSys(this.useCpuSys);
        runQueueLoader.setUseUsr(this.useCpuUsr);
        runQueueLoader.setUseWio(this.useCpuWio);
        return runQueueLoader;
    }

    /**
     * A new list in case-insensitive display-name order; changes to it do not touch the map.
     */
    public List<EntityCpuRunQueueAccumulator> getRunQueueList() {
        return new ArrayList<>(sortedRunQueueMap.values());
    }

    public Double getCpuThreshold() {
        return cpuThreshold;
    }

    public Double getQueueThreshold() {
        return queueThreshold;
    }

    public boolean isShowProcesses() {
        return showProcesses;
    }

    public boolean isUseCpuSys() {
        return useCpuSys;
    }

    public boolean isUseCpuUsr() {
        return useCpuUsr;
    }

    public boolean isUseCpuWio() {
        return useCpuWio;
    }

    public boolean isMaintainScale() {
        return maintainScale;
    }

    /**
     * Same key order as getRunQueueList, so charts line up with the table rows.
     */
    public List<ChartDailyRunQueueThreshold> getChartList() {
        return new ArrayList<>(sortedChartMap.values());
    }
}
