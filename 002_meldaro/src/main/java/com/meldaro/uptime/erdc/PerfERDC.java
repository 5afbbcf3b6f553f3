/*
 * Runs one collection against a host agent, either configuration or performance depending on the
 * instance, and stores the outcome as an ERDC result. setParameters installs the shared parameters
 * and the filesystem rule parser before monitor runs. For performance, the retrieved data is
 * normalized in place: worst disk and filesystem figures, used swap percent, free memory and swap,
 * and network rates. It is then converted to a DataSample that the result later picks up.
 * Collection failures are turned into CRIT messages instead of propagating. A non-CRIT run reports
 * a message built from the agent identification.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.entity.configuration.MemorySizeByHostLoader;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;
import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentChannel;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.configuration.ConfigurationDataRetriever;
import com.meldaro.uptime.erdc.fscap.FscapFilter;
import com.meldaro.uptime.erdc.fscap.FscapParser;
import com.meldaro.uptime.erdc.fscap.FscapRulePair;
import com.meldaro.uptime.erdc.fscap.PerfERDCFscapParser;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;
import com.meldaro.uptime.erdc.helper.ConfigurationErdcResult;
import com.meldaro.uptime.erdc.helper.PerformanceErdcResult;
import com.meldaro.uptime.erdc.helper.PerformanceOutput;
import com.meldaro.uptime.erdc.performance.DiskData;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.erdc.performance.FreeMemoryNormalizer;
import com.meldaro.uptime.erdc.performance.NetData;
import com.meldaro.uptime.erdc.performance.NetworkIODataNormalizer;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.PerformanceDataRetriever;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.erdc.performance.UsedSwapPercentCollector;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.LegacyDataConverter;
import com.meldaro.uptime.resourcescan.PerfErdcStatCollector;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

public class PerfERDC extends PlatformERDC {

    private CommonPerfErdcParameters commonParameters = new CommonPerfErdcParameters();
    /**
     * Set only by collectPerformanceStats after a successful retrieval.
     * createPerformanceErdcRunResult reads it.
     */
    private DataSample performanceData;
    /**
     * Set by collectConfigStats and read by createConfigurationErdcResult.
     */
    private SystemConfiguration systemConfiguration;
    /**
     * Optional: when null, collectStats does nothing, although the memory-size lookup still runs
     * first.
     */
    private PerfErdcStatCollector perfErdcStatCollector;
    /**
     * Passed to both the configuration and the performance retriever before each collection.
     */
    protected boolean collectVxData = false;
    private boolean isWindows = false;
    private PerformanceDataRetriever performanceDataRetriever = new PerformanceDataRetriever();
    private ConfigurationDataRetriever configurationDataRetriever = new ConfigurationDataRetriever();
    protected String erdcClass;
    /**
     * Built in setParameters and used when picking the worst filesystem, so setParameters must run
     * before filesystem data is evaluated.
     */
    private FscapParser fscapParser;

    public void setConfigurationDataRetriever(ConfigurationDataRetriever configurationDataRetriever) {
        this.configurationDataRetriever = configurationDataRetriever;
    }

    public ConfigurationDataRetriever getConfigurationDataRetriever() {
        return this.configurationDataRetriever;
    }

    public void setPerformanceDataRetriever(PerformanceDataRetriever performanceDataRetriever) {
        this.performanceDataRetriever = performanceDataRetriever;
    }

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        CommonPerfErdcParameters commonParams = getCommonParameters(params);
        commonParams.setClassName(this.getClass().getName());
        commonParams.setInstanceId(instanceId);
        setCommonParameters(commonParams);

        configureWorstFileSystemEvaluator(params);

        checkRequired("hostname");
    }

    private void configureWorstFileSystemEvaluator(Parameters params) {
        fscapParser = new PerfERDCFscapParser(params);
    }

    /**
     * Overridable hook so subclasses can supply their own parameter type.
     */
    protected CommonPerfErdcParameters getCommonParameters(Parameters params) {
        return new CommonPerfErdcParameters(params);
    }

    @Override
    protected void monitor() {
        AgentCommunicatorHolder agentHolder = getAgentHolder();
        if (erdcInstance.isConfigurationGatherer()) {
            OutputMessageWithState message = getConfigurationOutputMessage(agentHolder);
            setStateAndMessage(agentHolder, message);
            createConfigurationErdcResult();
        } else {
            OutputMessageWithState perfOutputMessage = getPerformanceOutput(agentHolder);
            setStateAndMessage(agentHolder, perfOutputMessage);
            createPerformanceErdcRunResult();
        }
    }

    /**
     * Any exception from retrieval, normalization, the memory-size lookup or stat recording
     * becomes a CRIT message carrying the exception text.
     */
    protected OutputMessageWithState getPerformanceOutput(AgentCommunicatorHolder agentHolder) {
        try {
            PerformanceOutput perfOutput = collectPerformanceStats(agentHolder);
            String performanceResponse = perfOutput.getOutput();
            PerformanceData performanceData = perfOutput.getPerformanceData();
            collectStats(performanceData, getMemSize(getHostId()));
            return new OutputMessageWithState(performanceResponse);
        } catch (Exception e) {
            return OutputMessageWithState.createError(e.getMessage());
        }
    }

    /**
     * A CRIT collection message is reported as is. Otherwise the collection output is not shown;
     * the reported message comes from the agent identification, and an IOException while reading
     * it also yields CRIT.
     */
    private void setStateAndMessage(AgentCommunicatorHolder agentHolder, OutputMessageWithState message) {
        if (message.isCrit()) {
            setStateAndMessage(message);
        } else {
            OutputMessageWithState communicatorMessage;
            try {
                String identification = agentHolder.getIdentification();
                communicatorMessage = getCommunicatorMessage(identification);
            } catch (IOException e) {
                communicatorMessage = OutputMessageWithState.createError(e.getMessage());
            }
            setStateAndMessage(communicatorMessage);
        }
    }

    private OutputMessageWithState getConfigurationOutputMessage(AgentCommunicatorHolder agentHolder) {
        try {
            String response = collectConfigStats(agentHolder);
            return new OutputMessageWithState(response);
        } catch (Exception e) {
            return OutputMessageWithState.createError(e.getMessage());
        }
    }

    /**
     * Also stores the retrieved configuration in systemConfiguration as a side effect.
     */
    public String collectConfigStats(AgentCommunicatorHolder agentHolder) throws Exception {
        configurationDataRetriever.setCollectVxData(collectVxData);
        systemConfiguration = configurationDataRetriever.retrieve(agentHolder);
        return configurationDataRetriever.getOutput();
    }

    private Long getMemSize(Long hostId) {
        MemorySizeByHostLoader loader = new MemorySizeByHostLoader();
        loader.setHostId(hostId);
        return loader.execute(getSession());
    }

    private void collectStats(PerformanceData performanceData, Long memsize) {
        if (perfErdcStatCollector != null) {
            perfErdcStatCollector.collectStats(performanceData, memsize);
        }
    }

    /**
     * Each call opens a new AgentChannel, so callers such as getBaseSystemConfig do not share a
     * channel with monitor.
     */
    public AgentCommunicatorHolder getAgentHolder() {
        AgentCommunicatorHolder agentHolder = new AgentCommunicatorHolder();
        agentHolder.setParameters(commonParameters);
        Agent agent = new AgentChannel(commonParameters);
        agentHolder.setAgent(agent);
        return agentHolder;
    }

    /**
     * Options are set before retrieve. Normalization runs before conversion, so the stored
     * DataSample holds the normalized values.
     */
    public PerformanceOutput collectPerformanceStats(AgentCommunicatorHolder agentHolder) throws Exception {
        performanceDataRetriever.setNumProcsToGet(getNumProcsToGet());
        performanceDataRetriever.setCollectVxData(collectVxData);

        // Passes the flag only when true.
        if (isWindows) {
            performanceDataRetriever.setWindows(true);
        }

        PerformanceData performanceData = performanceDataRetriever.retrieve(agentHolder);
        normalizePerformanceData(performanceData);
        performanceData.setHostId(getHostId());
        String output = performanceDataRetriever.getOutput();

        this.performanceData = LegacyDataConverter.convert(performanceData);

        return new PerformanceOutput(performanceData, output);
    }

    @Override
    public void setPerfErdcStatCollector(PerfErdcStatCollector perfErdcStatCollector) {
        this.perfErdcStatCollector = perfErdcStatCollector;
    }

    public CommonPerfErdcParameters getCommonData() {
        return commonParameters;
    }

    public boolean isVerbose() {
        return commonParameters.isVerbose();
    }

    /**
     * Falls back to 20 processes when no instance is attached.
     */
    public int getNumProcsToGet() {
        return (erdcInstance == null) ? 20 : erdcInstance.getHostNumProcsToGet();
    }

    protected void setWindows(boolean isWindows) {
        this.isWindows = isWindows;
    }

    /**
     * Keeps the inherited parameters field pointing at the same object, so both views read the
     * same values.
     */
    public void setCommonParameters(CommonPerfErdcParameters commonParameters) {
        this.commonParameters = commonParameters;
        this.parameters = this.commonParameters;
    }

    public CommonPerfErdcParameters getCommonParameters() {
        return commonParameters;
    }

    /**
     * The results are stored on the sadc CPU record, so without it nothing is computed. A missing
     * disk or filesystem array yields 0.
     */
    private void calculateWorstDiskStats(PerformanceData performanceData) {
        SadcCpuData cpuData = performanceData.getSadcCpu();
        if (cpuData == null) {
            return;
        }
        DiskData[] diskData = performanceData.getDiskData();
        FSData[] fsData = performanceData.getFsData();

        cpuData.worst_disk_usage = getWorstFileSystemPercentUsed(fsData);
        cpuData.worst_disk_busy = getWorstDiskBusy(diskData);
    }

    /**
     * Takes the maximum pct_busy starting from 0. For example, 12, 85 and 40 give 85, and an
     * all-negative or empty array gives 0.
     */
    private long getWorstDiskBusy(DiskData[] diskData) {
        long worstDiskBusy = 0;
        if (diskData != null) {
            for (DiskData data : diskData) {
                if (data.pct_busy > worstDiskBusy) {
                    worstDiskBusy = data.pct_busy;
                }
            }
        }
        return worstDiskBusy;
    }

    /**
     * Only filesystems selected by the fscap rules count, so an excluded filesystem at 99% does
     * not raise the worst value.
     */
    private long getWorstFileSystemPercentUsed(FSData[] fsData) {
        if (fsData != null) {
            FscapFilter filter = new FscapFilter(fscapParser);
            Map<FscapRulePair, FSData> fsDataToEvaluate = filter.getDataToEvaluate(fsData);

            return getWorstPercent(fsDataToEvaluate.values());
        }
        return 0;
    }

    /**
     * Starts from a blank FSData, so an empty selection returns that blank's pct_used. For
     * example, 70 and 92 give 92.
     */
    private long getWorstPercent(Collection<FSData> values) {
        FSData worst = new FSData();
        for (FSData fsData : values) {
            if(fsData.pct_used>worst.pct_used){
                worst = fsData;
            }
        }
        return worst.pct_used;
    }

    /**
     * Used swap percent is computed before calculateFreeMemoryAndSwap overwrites freemem and
     * freeswap, so the collector sees them as retrieved.
     */
    public void normalizePerformanceData(PerformanceData performanceData) {
        if (performanceData == null) {
            return;
        }

        calculateWorstDiskStats(performanceData);
        calculateUsedSwapPercent(performanceData);
        calculateFreeMemoryAndSwap(performanceData);
        calculateNetworkRates(performanceData);
    }

    /**
     * Overwrites inbytes and outbytes in place, using a normalizer configured for this erdcClass.
     */
    public void calculateNetworkRates(PerformanceData performanceData) {
        NetworkIODataNormalizer normalizer = new NetworkIODataNormalizer();
        normalizer.setErdcClass(erdcClass);
        NetData[] netData = performanceData.getNetData();

        if (netData != null) {
            for (NetData data : netData) {
                data.inbytes = normalizer.getNormalizedData(data.inbytes);
                data.outbytes = normalizer.getNormalizedData(data.outbytes);
            }
        }
    }

    /**
     * Rewrites freemem and freeswap in place. With no CPU record, nothing changes.
     */
    public void calculateFreeMemoryAndSwap(PerformanceData performanceData) {
        FreeMemoryNormalizer normalizer = new FreeMemoryNormalizer();
        normalizer.setErdcClass(erdcClass);
        SadcCpuData cpuData = performanceData.getSadcCpu();

        if (cpuData != null) {
            cpuData.freemem = normalizer.getNormalizedData(cpuData.freemem);
            cpuData.freeswap = normalizer.getNormalizedData(cpuData.freeswap);
        }
    }

    private void calculateUsedSwapPercent(PerformanceData performanceData) {
        SadcCpuData sadcCpu = performanceData.getSadcCpu();
        if (sadcCpu == null) {
            return;
        }
        UsedSwapPercentCollector collector = getUsedSwapPercentCollector(sadcCpu);
        long usedSwapPercent = collector.getUsedSwapPercent();
        performanceData.getSadcCpu().used_swap_percent = usedSwapPercent;
    }

    /**
     * Overridable so the base configuration source can be replaced. By default it queries the host
     * over a new agent channel.
     */
    protected UsedSwapPercentCollector getUsedSwapPercentCollector(SadcCpuData sadcCpu) {
        UsedSwapPercentCollector collector = new UsedSwapPercentCollector(sadcCpu);
        SystemConfiguration baseSystemConfiguration = getBaseSystemConfig();
        collector.setBaseSystemConfiguration(baseSystemConfiguration);
        return collector;
    }

    protected SystemConfiguration getBaseSystemConfig() {
        SystemConfiguration baseSystemConfiguration = configurationDataRetriever.getSysInfo(getAgentHolder().getAgent());
        return baseSystemConfiguration;
    }

    /**
     * Reads the state and message already set, so it must run after setStateAndMessage. After a
     * failed collection, the sample may be null.
     */
    private void createPerformanceErdcRunResult() {
        PerformanceErdcResult performanceErdcResult = new PerformanceErdcResult(getErdcTransientState(),getMessage());
        performanceErdcResult.setDataSample(performanceData);
        performanceErdcResult.setInstanceId(getInstanceId());
        performanceErdcResult.setHostId(getHostId());
        this.erdcResult = performanceErdcResult;
    }

    /**
     * Same ordering rule as the performance result. After a failed collection, the configuration
     * may be null.
     */
    private void createConfigurationErdcResult(){
        ConfigurationErdcResult configurationErdcResult = new ConfigurationErdcResult(getErdcTransientState(),getMessage());
        configurationErdcResult.setConfiguration(systemConfiguration);
        configurationErdcResult.setHostId(getHostId());
        this.erdcResult = configurationErdcResult;
    }
}
