/*
 * Builds the CPU run queue threshold report. For each host it derives a violation threshold from
 * the host's CPU count and the user's queue threshold, then loads run queue samples against that
 * threshold. Only hosts with at least one sample over the threshold are kept. Each kept host gets
 * an accumulator and a daily chart, stored in maps sorted by display name without regard to case,
 * and process lists for over-threshold samples can be gathered afterwards. process() must run
 * first, because it fills the options and maps that getXML() and the formatter later read back
 * through the public getters.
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
     * Per-host summaries keyed by display name and compared case-insensitively, so two hosts whose
     * names differ only in case share one entry and the later one wins; iteration gives the report
     * order.
     */
    private Map<String, EntityCpuRunQueueAccumulator> sortedRunQueueMap = new TreeMap<String, EntityCpuRunQueueAccumulator>(String.CASE_INSENSITIVE_ORDER);
    /**
     * Filled only when process lists are requested; each list holds one entry per over-threshold
     * sample that had process data.
     */
    private Map<String, List<EntityCpuRunQueueProcessInfo>> sortedEntityProcessMap = new TreeMap<String, List<EntityCpuRunQueueProcessInfo>>(String.CASE_INSENSITIVE_ORDER);
    /**
     * Holds a chart for exactly the hosts in sortedRunQueueMap, under the same keys.
     */
    private Map<String, ChartDailyRunQueueThreshold> sortedChartMap = new TreeMap<String, ChartDailyRunQueueThreshold>(String.CASE_INSENSITIVE_ORDER);

    /**
     * Report options, set from the user's choices by updateWithUserOptions at the start of
     * process().
     */
    private boolean showProcesses;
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
        // The formatter reads its data back through this object's getters, so it only yields
        // report data after process() has run.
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

        // Must come before the loader is built and before any threshold is derived, since both
        // read the option fields set here.
        updateWithUserOptions(parameters.getReportOptions());
        EntityCpuRunQueueSamplesLoader runQueueSamplesLoader = getRunQueuePerfLoader(parameters);
        // Largest daily minutes over threshold seen across kept hosts; stays 0 when no host
        // qualifies.
        Integer maxMinutes=0;
        for (Long entityId : getEntitiesForReport()) {            
            String displayName = nameMap.get(entityId);
            EntityRunQueueSettings entityRunQueueSettings = createRunQueueSettings(entityId, displayName);
            Double violationThreshold = entityRunQueueSettings.getViolationThreshold();
            // One loader is reused for every host; only the entity id and threshold change per
            // iteration, while dates, hours and CPU options stay as set in getRunQueuePerfLoader.
            runQueueSamplesLoader.setEntityId(entityId);
            // the threshold is set per entity because it is calculated from the entity's cpu count
            runQueueSamplesLoader.setViolationThreshold(violationThreshold);
            List<RunQueueSample> samples = runQueueSamplesLoader.execute();
            EntityCpuRunQueueAccumulator accumulator = createAccumulator(entityRunQueueSettings, samples);
            
            // do not include entities that never exceed the threshold
            if (accumulator.getSampleCountOverThreshold().intValue() > 0) {
                sortedRunQueueMap.put(displayName, accumulator);
                
                maxMinutes = getGlobalMaxMinutes(maxMinutes, accumulator);
                
                ChartDailyRunQueueThreshold chart = createChart(entityRunQueueSettings);
                sortedChartMap.put(displayName, chart);
            }
        }
        
        // Runs after the loop so only kept hosts are queried for process data.
        if (showProcesses) {
            populateProcessInfoMap(nameMap);
        }
        
        // Applied only after all hosts are seen, since the shared maximum is known only then;
        // daily maxima of 30 and 45 minutes give every chart a scale of 45.
        if (maintainScale) {
            updateChartsWithMaxScale(maxMinutes);
        }
        
        ReportDataContainer container = new ReportDataContainer();
        // The container carries this report object itself, and the formatter pulls the data from
        // it later.
        container.addReportEntity(this);

        configureContainer(container);

        return container;
    }

    /**
     * Returns the larger of the running maximum and this host's daily maximum, ignoring a null; 30
     * and 45 give 45, while 30 and null give 30.
     */
    private Integer getGlobalMaxMinutes(Integer maxMinutes, EntityCpuRunQueueAccumulator accumulator) {
        Integer minsOvers = accumulator.getMaxDailyMinutesOverThreshold();
        if (minsOvers != null && minsOvers > maxMinutes) {
            maxMinutes = minsOvers;
        }
        return maxMinutes;
    }

    /**
     * A fresh converter per host, so no settings carry over between hosts.
     */
    private EntityCpuRunQueueAccumulator createAccumulator(EntityRunQueueSettings entityRunQueueSettings, List<RunQueueSample> samples) {
        CpuRunQueueAccumulatorConverter accumulatorConverter = new CpuRunQueueAccumulatorConverter();
        accumulatorConverter.setRunQueueSettings(entityRunQueueSettings);
        return accumulatorConverter.convert(samples);
    }

    private EntityRunQueueSettings createRunQueueSettings(Long entityId, String displayName) {
        Integer cpuCount = getCpuCount(entityId);
        // The threshold scales with CPU count: 4 CPUs and a queue threshold of 2.0 give 8.0. Both
        // values must be non-null, since they are unboxed here.
        Double violationThreshold = cpuCount * queueThreshold;
        
        EntityRunQueueSettings entityRunQueueSettings = new EntityRunQueueSettings();
        entityRunQueueSettings.setIntervalMins(this.getCheckIntervalMinites(entityId));
        entityRunQueueSettings.setEntityId(entityId);
        entityRunQueueSettings.setViolationThreshold(violationThreshold);
        entityRunQueueSettings.setCpuCount(cpuCount);
        entityRunQueueSettings.setDisplayName(displayName);
        return entityRunQueueSettings;
    }    
    
    /**
     * Whole minutes of the host's check interval, truncated by integer division (90 seconds give
     * 1); the result is 0 when no performance monitor is found.
     */
    private Integer getCheckIntervalMinites(Long entityId) {
        TimeInterval checkInterval = getCheckInterval(entityId);
        if (checkInterval == null) {
            return 0;
        }
        return checkInterval.asSeconds()/60;
    }

    private Integer getCpuCount(Long entityId) {
        CpuCountByHostIdLoader loader = new CpuCountByHostIdLoader();
        loader.setHostId(entityId);
        return loader.load();
    }
    
    private TimeInterval getCheckInterval(Long entityId) {
        PerformanceErdcInstanceByEntityLoader perfErdcLoader = new PerformanceErdcInstanceByEntityLoader();
        perfErdcLoader.setEntityId(entityId); 
        // A host with no performance monitor yields a null interval, which the caller turns into 0
        // minutes.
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

    /**
     * The chart gets the report parameters plus the host's threshold and interval; its scale is
     * set later, and only when maintainScale is on.
     */
    private ChartDailyRunQueueThreshold createChart(EntityRunQueueSettings entityRunQueueSettings) {
        ChartDailyRunQueueThreshold chart = new ChartDailyRunQueueThreshold();
        chart.setParameters(getParameters());
        chart.setCurrentEntity(entityRunQueueSettings.getEntityId());
        chart.setViolationThreshold(entityRunQueueSettings.getViolationThreshold());
        chart.setIntervalMins(entityRunQueueSettings.getIntervalMins());
        return chart;
    }

    /**
     * Returns the live map, not a copy; the formatter iterates it in case-insensitive name order.
     */
    public Map<String, List<EntityCpuRunQueueProcessInfo>> getEntityProcessMap() {
        return sortedEntityProcessMap;
    }

    private void updateWithUserOptions(List<String> reportOptions) {
        ReportValuedParameterFinder valueFinder = new ReportValuedParameterFinder(reportOptions);
        cpuThreshold = valueFinder.getCpuThreshold();
        queueThreshold = valueFinder.getQueueThreshold();
        showProcesses = valueFinder.showProcesses();
        useCpuSys = valueFinder.useCpuSys();
        useCpuUsr = valueFinder.useCpuUsr();
        useCpuWio = valueFinder.useCpuWio();
        maintainScale = valueFinder.maintainScale();
    }

    private void populateProcessInfoMap(Map<Long, String> nameMap) {
        // One loader is reused, with only the sample id changed for each query.
        ProcessInfoBySampleIdLoader sampleLoader = new ProcessInfoBySampleIdLoader();
        for (EntityCpuRunQueueAccumulator accumulator : sortedRunQueueMap.values()) {
            List<Long> sampleIds = accumulator.getSampleIdsOverThreshold();

            for (Long sampleId : sampleIds) {
                sampleLoader.setSampleId(sampleId);
                SampleProcesses sampleProcesses = sampleLoader.execute();
                // Samples with no process data are skipped, so a kept host can end up with no
                // entry in the process map.
                if (sampleProcesses == null) {
                    continue;
                }
                
                Long entityId = accumulator.getEntityId();
                // The name comes from the same name map used in process(), so the key matches the
                // one in sortedRunQueueMap.
                String displayName = nameMap.get(entityId);
                Double violationThreshold = accumulator.getViolationThreshold();
                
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
        Imploder imploder = new Imploder();
        // Joins names with a comma and a space: ["java", "sshd"] becomes "java, sshd".
        return imploder.implode(", ", processes);
    }

    private void addToProcessInfoToEntity(String displayName, EntityCpuRunQueueProcessInfo processInfo) {
        // Creates the list on a host's first sample; the put below matters only in that case,
        // since later samples add to the list already stored.
        List<EntityCpuRunQueueProcessInfo> processInfoList = sortedEntityProcessMap.get(displayName);
        if (processInfoList == null) {
            processInfoList = new ArrayList<EntityCpuRunQueueProcessInfo>();
        }
        processInfoList.add(processInfo);
        sortedEntityProcessMap.put(displayName, processInfoList);
    }

    /**
     * Sets everything that is the same for all hosts; must follow updateWithUserOptions, since it
     * copies the CPU threshold and flags.
     */
    private EntityCpuRunQueueSamplesLoader getRunQueuePerfLoader(DisplayParameters parameters) {
        EntityCpuRunQueueSamplesLoader runQueueLoader = new EntityCpuRunQueueSamplesLoader();
        runQueueLoader.setStart(parameters.getStart());
        runQueueLoader.setEnd(parameters.getEnd());
        runQueueLoader.setDailyHours(parameters.getDailyHours());
        runQueueLoader.setCpuThreshold(cpuThreshold);
        runQueueLoader.setUseSys(useCpuSys);
        runQueueLoader.setUseUsr(useCpuUsr);
        runQueueLoader.setUseWio(useCpuWio);
        return runQueueLoader;
    }
    
    /**
     * A new list in case-insensitive name order; changing it does not touch the map.
     */
    public List<EntityCpuRunQueueAccumulator> getRunQueueList() {
        return new ArrayList<EntityCpuRunQueueAccumulator>(sortedRunQueueMap.values());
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
     * Same order as getRunQueueList, since both maps share keys and ordering.
     */
    public List<ChartDailyRunQueueThreshold> getChartList() {
        return new ArrayList<ChartDailyRunQueueThreshold>(sortedChartMap.values());
    }

}
