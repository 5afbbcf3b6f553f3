/*
 * Collects performance or configuration data from a host agent and turns it into the run's state,
 * message and result sample. monitor builds an agent holder from the common parameters. It takes
 * the configuration path when config-check is set or the instance is a configuration ERDC, and the
 * performance path otherwise. The performance path retrieves raw data and normalizes it in place:
 * worst disk and file system, used swap, free memory and network rates. It then keeps a legacy
 * DataSample for getResults and hands the raw data, with the host memory size, to an optional stat
 * collector.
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
import com.meldaro.uptime.erdc.discovery.AgentDiscoveryPerformer;
import com.meldaro.uptime.erdc.discovery.DiscoveryPerformer;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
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
import com.meldaro.uptime.erdc.performance.WorstFileSystemEvaluator;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.LegacyDataConverter;
import com.meldaro.uptime.logging.LogMessageFormatter;
import com.meldaro.uptime.resourcescan.PerfErdcStatCollector;

import java.io.IOException;

import org.apache.log4j.Logger;

public class PerfERDC extends PlatformERDC {

	private Logger logger = Logger.getLogger(PerfERDC.class);
	private CommonPerfErdcParameters commonParameters;
	/**
	 * Legacy-format copy of the last performance sample, set by collectPerformanceStats and
	 * returned by getResults; the configuration path never sets it.
	 */
	private DataSample performanceData;
	/**
	 * Set by collectConfigStats or setSystemConfiguration and returned by getResults.
	 */
	private SystemConfiguration systemConfiguration;
	private PerfErdcStatCollector perfErdcStatCollector;
	/**
	 * Passed to both retrievers before each collection; false unless a subclass changes it.
	 */
	protected boolean collectVxData;
	private DiscoveryPerformer discoveryPerformer;
	private boolean isWindows;
	private PerformanceDataRetriever performanceDataRetriever;
	private ConfigurationDataRetriever configurationDataRetriever;
	/**
	 * Left null here and passed to the network and free memory normalizers each time data is
	 * normalized.
	 */
	protected String erdcClass;
	/**
	 * Holds the fs-include and fs-exclude rules from setParameters; it lives as long as this ERDC,
	 * so rules from repeated setParameters calls accumulate.
	 */
	private WorstFileSystemEvaluator evaluator;

	public PerfERDC() {
		collectVxData = false;
		commonParameters = new CommonPerfErdcParameters();
		discoveryPerformer = new AgentDiscoveryPerformer();
		isWindows = false;
		performanceDataRetriever = new PerformanceDataRetriever();
		configurationDataRetriever = new ConfigurationDataRetriever();
		evaluator = new WorstFileSystemEvaluator();
	}

	/**
	 * Sets the ConfigurationDataRetriever field.
	 * @param configurationDataRetriever ConfigurationDataRetriever object to use
	 */
	public void setConfigurationDataRetriever(
			ConfigurationDataRetriever configurationDataRetriever) {
		this.configurationDataRetriever = configurationDataRetriever;
	}

	public ConfigurationDataRetriever getConfigurationDataRetriever() {
		return configurationDataRetriever;
	}

	/**
	 * Sets the PerformanceDataRetriever field.
	 * @param performanceDataRetriever PerformanceDataRetriever object to use
	 */
	public void setPerformanceDataRetriever(
			PerformanceDataRetriever performanceDataRetriever) {
		this.performanceDataRetriever = performanceDataRetriever;
	}

	public String discovery(Parameters parms) throws IOException {
		return discoveryPerformer.performDiscovery(getCommonParameters(parms));
	}

	public void setParameters(Parameters parms, Long erdcId) {
		CommonPerfErdcParameters commonParms = getCommonParameters(parms);
		// The class name is the runtime subclass, e.g. ERDClinux, not PerfERDC.
		commonParms.setClassName(this.getClass().getName());
		commonParms.setInstanceId(erdcId);
		// This also replaces the inherited parameters field, so base-class code sees the same
		// object.
		setCommonParameters(commonParms);

		configureWorstFileSystemEvaluator(parms);

		checkRequired("hostname");
	}

	private void configureWorstFileSystemEvaluator(Parameters parms) {
		// Keys are matched by prefix, so fs-exclude1 and fs-exclude2 each add their value; every
		// key must be a String or the cast throws ClassCastException.
		for (Object keyObj : parms.keySet()) {
			if (((String) keyObj).startsWith("fs-exclude")) {
				evaluator.addExclusion((String) parms.get((String) keyObj));
			} else if (((String) keyObj).startsWith("fs-include")) {
				// Include entries are added as special cases with both numeric arguments set to 0.
				evaluator.addSpecialCase((String) parms.get((String) keyObj), 0, 0);
			}
		}
	}

	protected CommonPerfErdcParameters getCommonParameters(Parameters parms) {
		return new CommonPerfErdcParameters(parms);
	}

	protected void monitor() {
		AgentCommunicatorHolder agentHolder = getAgentHolder();
		
		// Either flag sends the run down the configuration path, which skips performance
		// collection and stat collection.
		if (commonParameters.isConfigCheck() || this.erdcInstance.isConfigErdc()) {
			OutputMessageWithState message = getConfigurationOutputMessage(agentHolder);
			setStateAndMessage(agentHolder, message);
		} else {
			OutputMessageWithState perfOutputMessage = getPerformanceOutput(agentHolder);
			setStateAndMessage(agentHolder, perfOutputMessage);
		}
	}

	private OutputMessageWithState getPerformanceOutput(AgentCommunicatorHolder agentHolder) {
		// Any exception, including one from the memory lookup or the stat collector, becomes an
		// error message built from its text.
		try {
			PerformanceOutput perfOutput = collectPerformanceStats(agentHolder);
			String performanceResponse = perfOutput.getOutput();
			PerformanceData performanceData = perfOutput.getPerformanceData();
			
			// Memory size is read through the session for this host; with no ERDC instance the
			// host id passed is null.
			collectStats(performanceData, getMemSize(getHostId()));
			return new OutputMessageWithState(performanceResponse);
		} catch (Exception e) {
			return OutputMessageWithState.createError(e.getMessage());
		}
	}

	private void setStateAndMessage(AgentCommunicatorHolder agentHolder, OutputMessageWithState message) {
		// A critical result is reported unchanged; otherwise the collected output is dropped and
		// the agent identification text becomes the message, and an IOException there becomes an
		// error message instead.
		if (message.isCrit()) {
			setStateAndMessage(message);
		} else {
			OutputMessageWithState communicatorMessage = getCommunicatorMessage(agentHolder);
			setStateAndMessage(communicatorMessage);
		}
	}

	private void setStateAndMessage(OutputMessageWithState message) {
		if (message.isCrit()) {
			setCritStateAndMessage(message.getFormattedMessage());
		} else {
			setTBDStateAndMessage(message);
		}
	}

	private void setCritStateAndMessage(String errorReason) {
		this.setState(ErdcTransientState.CRIT);
		this.setMessage(errorReason);

		// Logged with the ERDC context as well as stored as the message.
		String formattedLogMessage = LogMessageFormatter.formatErdcMessage(erdcInstance, "Error getting data: " + errorReason + "\n");
		logger.error(formattedLogMessage);
	}

	private void setTBDStateAndMessage(OutputMessageWithState message) {
		this.setState(ErdcTransientState.TBD);
		this.setMessage(message.getFormattedMessage());
	}

	private OutputMessageWithState getCommunicatorMessage(AgentCommunicatorHolder agentHolder) {
		try {
			String identification = agentHolder.getIdentification();
			String usingSSL = getUseSslString();
			// E.g. "Information received from host1 (SSL)"; without SSL the text ends in a
			// trailing space.
			String okResponse = "Information received from " + identification + " " + usingSSL;
			return new OutputMessageWithState(okResponse);
		} catch (IOException e) {
			return OutputMessageWithState.createError(e.getMessage());
		}
	}

	private String getUseSslString() {
		String usingSSL = "";
		if (isUsingSsl()) {
			usingSSL = "(SSL)";
		}
		return usingSSL;
	}

	private OutputMessageWithState getConfigurationOutputMessage(AgentCommunicatorHolder agentHolder) {
		try {
			String response = collectConfigStats(agentHolder);
			return new OutputMessageWithState(response);
		} catch (Exception e) {
			return OutputMessageWithState.createError(e.getMessage());
		}
	}
	
	public String collectConfigStats(AgentCommunicatorHolder agentHolder) throws Exception {
		// The flag is pushed before every retrieve, so a change to collectVxData takes effect on
		// the next run.
		configurationDataRetriever.setCollectVxData(collectVxData);
		systemConfiguration = configurationDataRetriever.retrieve(agentHolder);
		return configurationDataRetriever.getOutput();
	}
	
	/**
	 * Loads the memory size of the given host.
	 */
	private Long getMemSize(Long hostId) {
		MemorySizeByHostLoader loader = new MemorySizeByHostLoader();
		loader.setHostId(hostId);
		return (Long) loader.load(getSession());
	}

	private void collectStats(PerformanceData performanceData,
			Long memsize) {

		// Stat collection is optional; without a collector the data only goes into the output.
		if (perfErdcStatCollector != null) {
			perfErdcStatCollector.collectStats(performanceData, memsize);
		}
	}

	public AgentCommunicatorHolder getAgentHolder() {
		// Each call makes a new holder and agent lookup, including the call from
		// getBaseSystemConfig during normalization.
		AgentCommunicatorHolder agentHolder = new AgentCommunicatorHolder();
		agentHolder.setParameters(commonParameters);
		Agent agent = AgentChannel.getAgent(commonParameters);
		agentHolder.setAgent(agent);
		return agentHolder;
	}

	public PerformanceOutput collectPerformanceStats(AgentCommunicatorHolder agentHolder)
			throws Exception {

		performanceDataRetriever.setNumProcsToGet(getNumProcsToGet());
		performanceDataRetriever.setCollectVxData(collectVxData);
		// This only ever switches the retriever to Windows mode; it never sets it back to false.
		if(isWindows) {
			performanceDataRetriever.setWindows(true);
		}

		PerformanceData performanceData = performanceDataRetriever.retrieve(agentHolder);
		// Normalizing before conversion means the stored DataSample carries the normalized values,
		// not the raw ones.
		normalizePerformanceData(performanceData);
		performanceData.setHostId(getHostId());

		String output = performanceDataRetriever.getOutput();
		this.performanceData = LegacyDataConverter.convert(performanceData);

		return new PerformanceOutput(performanceData, output);
	}
	
	public Long getHostId() {
		return (erdcInstance != null) ? erdcInstance.getHostId() : null;
	}

	public void setPerfErdcStatCollector(PerfErdcStatCollector perfErdcStatUpdater) {
		this.perfErdcStatCollector = perfErdcStatUpdater;
	}

	public SystemConfiguration getSystemConfiguration() {
		return systemConfiguration;
	}

	public void setSystemConfiguration(SystemConfiguration systemConfig) {
		this.systemConfiguration = systemConfig;
	}

	public CommonPerfErdcParameters getCommonData() {
		return commonParameters;
	}

	public boolean isVerbose() {
		return commonParameters.isVerbose();
	}

	public int getNumProcsToGet() {
		// Without an ERDC instance the default is 20 processes.
		return (erdcInstance == null) ? 20 : erdcInstance.getHostNumProcsToGet();
	}

	protected void setWindows(boolean isWindows) {
		this.isWindows = isWindows;
	}

	public void setDiscoveryPerformer(DiscoveryPerformer performer) {
		this.discoveryPerformer = performer;
	}

	public void setCommonParameters(CommonPerfErdcParameters commonParameters) {
		this.commonParameters = commonParameters;
		this.parameters = commonParameters;
	}

	public CommonPerfErdcParameters getCommonParameters() {
		return commonParameters;
	}

	private void calculateWorstDiskStats(PerformanceData performanceData) {
		SadcCpuData cpuData = performanceData.getSadcCpu();

		// The worst values are stored on the CPU record, so without one there is nowhere to put
		// them.
		if(cpuData == null) {
			return;
		}

		DiskData[] diskData = performanceData.getDiskData();
		FSData[] fsData = performanceData.getFsData();

		cpuData.worst_disk_usage = getWorstFileSystemPercentUsed(fsData);
		cpuData.worst_disk_busy = getWorstDiskBusy(diskData);
	}

	private long getWorstDiskBusy(DiskData[] diskData) {
		// Starts at 0, so null or empty input, or only zero busy values, gives 0; e.g. busy values
		// 10, 35, 20 give 35.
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

	private long getWorstFileSystemPercentUsed(FSData[] fsData) {
		long percentUsed = 0;

		if (fsData != null) {
			// Uses the include and exclude rules added in configureWorstFileSystemEvaluator.
			evaluator.evaluate(fsData);
			FSData worstFileSystemUsed = evaluator.getWorstFileSystem();

			percentUsed = worstFileSystemUsed.pct_used;
		}

		return percentUsed;
	}

	public void normalizePerformanceData(PerformanceData performanceData) {
		if (performanceData == null) return;

		// Order matters: used swap is computed while freeswap still holds the agent's value,
		// before calculateFreeMemoryAndSwap rewrites it.
		calculateWorstDiskStats(performanceData);
		calculateUsedSwapPercent(performanceData);
		calculateFreeMemoryAndSwap(performanceData);
		calculateNetworkRates(performanceData);
	}

	public void calculateNetworkRates(PerformanceData performanceData) {
		NetworkIODataNormalizer normalizer = new NetworkIODataNormalizer();
		normalizer.setErdcClass(erdcClass);
		NetData[] netData = performanceData.getNetData();

		if (netData != null) {
			for (NetData data : netData) {
				// Values are replaced in place on each NetData, so calling this twice normalizes
				// them twice.
				data.inbytes = normalizer.getNormalizedData(data.inbytes);
				data.outbytes = normalizer.getNormalizedData(data.outbytes);
			}
		}
	}

	public void calculateFreeMemoryAndSwap(PerformanceData performanceData) {
		FreeMemoryNormalizer normalizer = new FreeMemoryNormalizer();
		normalizer.setErdcClass(erdcClass);
		SadcCpuData cpuData = performanceData.getSadcCpu();

		if (cpuData != null) {
			// Replaced in place on the shared CPU record, so this must run only once per sample.
			cpuData.freemem = normalizer.getNormalizedData(cpuData.freemem);
			cpuData.freeswap = normalizer.getNormalizedData(cpuData.freeswap);
		}
	}

	private void calculateUsedSwapPercent(PerformanceData performanceData) {
		SadcCpuData sadcCpu = performanceData.getSadcCpu();

		if(sadcCpu == null) {
			return;
		}

		UsedSwapPercentCollector collector = getUsedSwapPercentCollector(sadcCpu);

		long usedSwapPercent = collector.getUsedSwapPercent();
		// Written back to the same SadcCpuData object read above.
		performanceData.getSadcCpu().used_swap_percent = usedSwapPercent;
	}

	/**
	 * Protected so subclasses and tests can supply the base configuration by overriding
	 * getBaseSystemConfig.
	 */
	protected UsedSwapPercentCollector getUsedSwapPercentCollector(SadcCpuData sadcCpu) {
		UsedSwapPercentCollector collector = new UsedSwapPercentCollector(sadcCpu);
		SystemConfiguration baseSystemConfiguration = getBaseSystemConfig();
		collector.setBaseSystemConfiguration(baseSystemConfiguration);
		return collector;
	}
	
	protected SystemConfiguration getBaseSystemConfig() {
		// Asks the agent for system info on each call, which happens once per normalization when
		// CPU data is present.
		SystemConfiguration baseSystemConfiguration = configurationDataRetriever.getSysInfo(
				this.getAgentHolder().getAgent());
		return baseSystemConfiguration;
	}
	
	@Override
	public ErdcRunResult getResults() {
		// Adds both the performance sample and the configuration; a path that has not run leaves
		// its field null, or holding the value from an earlier run.
		ErdcRunResult result = super.getResults();
		result.setDataSample(performanceData);
		result.setSystemConfiguration(systemConfiguration);
		result.setHostId(getHostId());
		return result;
	}
}
