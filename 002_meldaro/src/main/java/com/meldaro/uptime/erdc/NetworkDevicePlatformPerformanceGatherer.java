/*
 * Collects per-port SNMP interface statistics and optional ping figures for one network device and
 * turns them into a performance result. monitor() loads the device configuration, picks 64-bit or
 * 32-bit octet counters from it, then collectPerformance() pings if enabled, queries all
 * descriptors in one SNMP pass and builds per-port figures. Any failure along that path ends the
 * run early with an UNKNOWN or CRIT result instead of partial data. The octet descriptors are
 * instance fields set on each run, so they must be assigned before any per-port method reads them.
 */
package com.meldaro.uptime.erdc;

import com.google.common.collect.Lists;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.configuration.NetworkDeviceConfig;
import com.meldaro.uptime.base.entity.configuration.NetworkDeviceConfigLoader;
import com.meldaro.uptime.base.entity.configuration.NetworkDevicePortConfig;
import com.meldaro.uptime.base.entity.configuration.NetworkDevicePortsByEntityIdLoader;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.PingResult;
import com.meldaro.uptime.base.util.Pinger;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionCallback;
import com.meldaro.uptime.database.session.SessionTemplate;
import com.meldaro.uptime.erdc.communication.OidIndex;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.communication.SnmpSettings;
import com.meldaro.uptime.erdc.communication.SnmpSettingsLoader;
import com.meldaro.uptime.erdc.communication.snmp.SnmpConnectionException;
import com.meldaro.uptime.erdc.communication.snmp.SnmpConstants;
import com.meldaro.uptime.erdc.custom.DataType;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.erdc.networkdevice.NetworkDevicePerformanceErdcRunResult;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePerformance;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePingPerformance;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePortPerformance;
import com.meldaro.uptime.resourcescan.PerfErdcStatCollector;
import com.meldaro.uptime.snmp.DataTypeHandling;
import com.meldaro.uptime.snmp.OidDescriptorCollection;
import com.meldaro.uptime.snmp.SnmpOidDescriptor;
import com.meldaro.uptime.snmp.collection.SnmpOidCollector;
import com.meldaro.uptime.snmp.collection.SnmpResultSet;
import com.meldaro.uptime.snmp.collection.cache.SnmpOidsByErdcCache;

import java.math.BigInteger;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkDevicePlatformPerformanceGatherer extends PlatformPerformanceGatherer {

	/**
	 * Source of the unique ids given to each descriptor; it is declared before the static
	 * descriptors because static fields initialize in textual order, and moving it below them
	 * would leave it null when they are built.
	 */
	private static final AtomicInteger OidDescriptorId = new AtomicInteger();
	private static final SnmpOidDescriptor operStatus = createRawOidDescriptor(".1.3.6.1.2.1.2.2.1.8");
	/**
	 * Points at either the ifX-table or if-table descriptor, chosen per run by
	 * initializeOidsBasedOnDeviceConfiguration; null until monitor() first runs.
	 */
	private SnmpOidDescriptor inOctets;
	private static final SnmpOidDescriptor inOctetsFromIfxTable = createRateOidDescriptor(".1.3.6.1.2.1.31.1.1.1.6");
	private static final SnmpOidDescriptor inOctetsFromIfTable = createRateOidDescriptor(".1.3.6.1.2.1.2.2.1.10");
	private SnmpOidDescriptor outOctets;
	/**
	 * Optional; when null the run simply skips summary statistics.
	 */
	private PerfErdcStatCollector summaryStatCollector;
	private static final SnmpOidDescriptor outOctetsFromIfxTable = createRateOidDescriptor(".1.3.6.1.2.1.31.1.1.1.10");
	private static final SnmpOidDescriptor outOctetsFromIfTable = createRateOidDescriptor(".1.3.6.1.2.1.2.2.1.16");
	private static final SnmpOidDescriptor inErrors = createRateOidDescriptor(".1.3.6.1.2.1.2.2.1.14");
	private static final SnmpOidDescriptor outErrors = createRateOidDescriptor(".1.3.6.1.2.1.2.2.1.20");
	private static final SnmpOidDescriptor inDiscards = createRateOidDescriptor(".1.3.6.1.2.1.2.2.1.13");
	private static final SnmpOidDescriptor outDiscards = createRateOidDescriptor(".1.3.6.1.2.1.2.2.1.19");
	/**
	 * Divisor used by toKbps, so "kilo" here means 1024, not 1000.
	 */
	private static final BigInteger bitsPerKiloBit = BigInteger.valueOf(1024);
	
	private boolean devicePingable;

	@Override
	public void setPerfErdcStatCollector(PerfErdcStatCollector perfErdcStatCollector) {
		this.summaryStatCollector = perfErdcStatCollector;
	}

	/**
	 * Raw descriptors keep the reported value as is, which is what a status code needs.
	 */
	private static SnmpOidDescriptor createRawOidDescriptor(String oid) {
		String uniqueId = String.valueOf(OidDescriptorId.incrementAndGet());
		return new SnmpOidDescriptor(oid, uniqueId, DataType.Integer, DataTypeHandling.Raw, ".1.3.6.1.2.1.2.2.1.1");
	}

	/**
	 * Rate descriptors, unlike raw ones, are built with DataTypeHandling.Rate; every per-port
	 * figure except operStatus reads from one of these.
	 */
	private static SnmpOidDescriptor createRateOidDescriptor(String oid) {
		String uniqueId = String.valueOf(OidDescriptorId.incrementAndGet());
		return new SnmpOidDescriptor(oid, uniqueId, DataType.Integer, DataTypeHandling.Rate, ".1.3.6.1.2.1.2.2.1.1");
	}
	
	@Override
	public void setParameters(Parameters params, Long instanceId) {
		super.setParameters(params, instanceId);
		// Any value other than the exact string "true", including a missing one, disables pinging
		// for this device.
		this.devicePingable = "true".equals(params.get("device_pingable"));
    }

	@Override
	protected void monitor() {
		Long entityId = this.erdcInstance.getHostId();
		NetworkDeviceConfig deviceConfig = getNetworkDeviceConfiguration(entityId);
		
		if (deviceConfig == null) {
			setResultToNoConfigData();
			return;
		}
		
		this.initializeOidsBasedOnDeviceConfiguration(deviceConfig);
		// The order of descriptors does not matter to the readers below, which look values up by
		// descriptor and port index.
		Collection<SnmpOidDescriptor> descriptors = Lists.newArrayList(operStatus, this.inOctets, this.outOctets, inErrors, outErrors, inDiscards, outDiscards);
		this.erdcResult = collectPerformance(entityId, descriptors);
		// State and message are copied from whichever result collectPerformance returned, so
		// failures and successes are reported the same way.
		setState(this.erdcResult.getState());
		setMessage(this.erdcResult.getMessage());
	}
	
	private void setResultToNoConfigData() {
		// Without configuration the counter width is unknown, so the run stops before any SNMP or
		// ping traffic.
		this.erdcResult = new ErdcRunResult(ErdcTransientState.UNKNOWN, "Could not find configuration data for this element.");
		setState(this.erdcResult.getState());
		setMessage(this.erdcResult.getMessage());
	}

	private ErdcRunResult collectPerformance(Long entityId, Collection<SnmpOidDescriptor> descriptors) {
		SnmpSettings snmpSettings = getSnmpSettings(entityId);
		
		PingResult pingResult = null;
		boolean shouldPing = this.devicePingable;
		// When the device uses global SNMP settings, the global pingable flag replaces the
		// per-device parameter entirely, even if that parameter was "true".
		if (snmpSettings.isUseGlobalSettings()) {
			shouldPing = Uptime.getGlobalDevicePingable();
		}

		if (shouldPing) {
			pingResult = doPing();
			// An unreachable host ends the run as CRIT with the ping error text, and SNMP is never
			// attempted.
			if (!pingResult.isHostAvailableForPing()) {
				return new ErdcRunResult(ErdcTransientState.CRIT, pingResult.getErrorString());
			}
		}

		SnmpCommunicator communicator = getCommunicator(snmpSettings);
		SnmpResultSet processedValues;
		try {
			processedValues = retrieveOids(communicator, descriptors);
		} catch (SnmpConnectionException e) {
			String message = "Couldn't connect to get metrics: " + e.getMessage();
			return new ErdcRunResult(ErdcTransientState.CRIT, message);
		}

		// Any single OID error fails the whole run as CRIT; no partial port data is returned.
		if (processedValues.hasErrors()) {
			String message = getErrorMessage(processedValues);
			return new ErdcRunResult(ErdcTransientState.CRIT, message);
		}

		return createRunResult(entityId, pingResult, processedValues);
	}

	private PingResult doPing() {
		Pinger pinger = new Pinger();
		pinger.setTimeout(getTimeout());
		// Fifteen echo requests per run; average time and loss in getPing come from this sample.
		pinger.setNumberOfPings(15);
		PingResult pingResult = pinger.ping(getHostname());
		return pingResult;
	}

	private void initializeOidsBasedOnDeviceConfiguration(NetworkDeviceConfig deviceConfig) {
		this.inOctets = inOctetsFromIfxTable;
		this.outOctets = outOctetsFromIfxTable;

		// Defaults to the ifX-table counters and falls back to the if-table ones only when the
		// device is not flagged for 64-bit counters.
		if (!deviceConfig.isIf64BitCounters()) {
			this.inOctets = inOctetsFromIfTable;
			this.outOctets = outOctetsFromIfTable;
		}
	}

	private ErdcRunResult createRunResult(Long entityId, PingResult pingResult, SnmpResultSet processedValues) {
		// Null when pinging was skipped, so the stored performance then has no ping section.
		NetworkDevicePingPerformance ping = getPing(pingResult);
		Collection<NetworkDevicePortConfig> portConfigurations = getPortConfigurations(entityId);
		List<NetworkDevicePortPerformance> results = getPortPerformances(processedValues, portConfigurations);

		NetworkDevicePerformanceErdcRunResult runResult
			= new NetworkDevicePerformanceErdcRunResult(ErdcTransientState.OK, "All metrics collected successfully");
		NetworkDevicePerformance performance = new NetworkDevicePerformance();
		performance.setEntityId(entityId);
		performance.setPing(ping);
		performance.setPortPerformance(results);
		
		// Runs after the performance object is fully populated so the collector sees every port.
		collectAverageStat(performance);
		
		runResult.setNetworkDevicePerformance(performance);

		return runResult;
	}

	private void collectAverageStat(NetworkDevicePerformance performance) {
		if (summaryStatCollector != null) {
			summaryStatCollector.collectStats(performance);
		}
	}

	private NetworkDeviceConfig getNetworkDeviceConfiguration(Long entityId) {
		// Uses the retrying session call, while port and SNMP settings loads use plain execute.
		return SessionTemplate.executeWithRetry(new SessionCallback<NetworkDeviceConfig>() {
			@Override
			public NetworkDeviceConfig doInSession(Session session) {
				NetworkDeviceConfigLoader loader = new NetworkDeviceConfigLoader(session);

				NetworkDeviceConfig networkDeviceConfig = loader.load(entityId);
				return networkDeviceConfig;
			}
		});
	}

	/**
	 * returns null if pingResult is null
	 */
	private NetworkDevicePingPerformance getPing(PingResult pingResult) {
		if (pingResult == null) {
			return null;
		}

		NetworkDevicePingPerformance ping = new NetworkDevicePingPerformance();
		ping.setAverageTime(pingResult.getAverageTime());
		ping.setPercentLoss(pingResult.getPercentLoss());
		return ping;
	}

	private List<NetworkDevicePortPerformance> getPortPerformances(SnmpResultSet processedValues, Collection<NetworkDevicePortConfig> ports) {
		List<NetworkDevicePortPerformance> results = Lists.newArrayList();
		for (NetworkDevicePortConfig port : ports) {
			// Ports not administratively up are left out of the result altogether, not reported
			// with zero values.
			if (!SnmpConstants.IfAdminStatusUp.equals(port.getIfAdminStatus())) {
				continue;
			}

			Long ifIndex = port.getIfIndex();
			// Port values are keyed by a leading-dot suffix, e.g. ifIndex 3 becomes ".3".
			OidIndex portIndex = new OidIndex("." + ifIndex);

			// A port missing any one of the six rate values is dropped entirely.
			if (!hasPerformanceValues(processedValues, portIndex)) {
				continue;
			}

			NetworkDevicePortPerformance portPerformance = new NetworkDevicePortPerformance();
			portPerformance.setIfIndex(ifIndex);

			// operStatus is read without a hasInteger check, unlike the six rate values above.
			BigInteger ifOperStatus = processedValues.getInteger(operStatus, portIndex);
			long status = ifOperStatus.longValue();
			portPerformance.setIfOperStatus(status);
			// A port that is not operationally up, or has no positive speed, is still listed but
			// only with its index and oper status.
			if (validPort(status, port)) {
				populateUsage(port, processedValues, portIndex, portPerformance);
				populateErrors(processedValues, portIndex, portPerformance);
				populateDiscards(processedValues, portIndex, portPerformance);
			}

			results.add(portPerformance);
		}

		return results;
	}

	private boolean validPort(long status, NetworkDevicePortConfig port) {
		return SnmpConstants.IfOperStatusUp.equals(status) && isValidSpeed(port);
	}

	private boolean isValidSpeed(NetworkDevicePortConfig port) {
		Long ifSpeed = port.getIfSpeed();
		// A null or non-positive speed counts as invalid, which also keeps percent() from dividing
		// by zero or a negative value.
		if (ifSpeed != null) {
			return ifSpeed > 0;
		}
		return false;
	}

	private boolean hasPerformanceValues(SnmpResultSet processedValues, OidIndex portIndex) {
		return 
				processedValues.hasInteger(inOctets, portIndex) && 
				processedValues.hasInteger(outOctets, portIndex) && 
				processedValues.hasInteger(inErrors, portIndex) && 
				processedValues.hasInteger(outErrors, portIndex) &&
				processedValues.hasInteger(inDiscards, portIndex) && 
				processedValues.hasInteger(outDiscards, portIndex);
	}
	
	/**
	 * Totals are summed from the already-truncated in and out kbps values, e.g. 7 + 3 = 10.
	 */
	private void populateUsage(NetworkDevicePortConfig port, SnmpResultSet processedValues, OidIndex portIndex, NetworkDevicePortPerformance portPerformance) {
		BigInteger inOctetsPerSecond = processedValues.getInteger(this.inOctets, portIndex);
		BigInteger outOctetsPerSecond = processedValues.getInteger(this.outOctets, portIndex);

		BigInteger inRate = toKbps(inOctetsPerSecond);
		BigInteger outRate = toKbps(outOctetsPerSecond);
		
		portPerformance.setKbpsInRate(inRate.longValue());
		portPerformance.setKbpsOutRate(outRate.longValue());
		portPerformance.setKbpsTotalRate(inRate.add(outRate).longValue());

		// Usage percentages are set only for ports whose type equals the Ethernet constant; other
		// port types keep only kbps rates.
		if (isPortEthernetType(port)) {
			Long portSpeed = port.getIfSpeed();
			int inPercent = percent(inRate, portSpeed);
			int outPercent = percent(outRate, portSpeed);

			portPerformance.setUsageInPercent(inPercent);
			portPerformance.setUsageOutPercent(outPercent);
			portPerformance.setUsagePercent(getOverallUsage(inPercent, outPercent));
		}
	}

	private boolean isPortEthernetType(NetworkDevicePortConfig port) {
		Long ifType = port.getIfType();
		return SnmpConstants.ethernetPortType.equals(ifType);
	}

	private void populateErrors(SnmpResultSet processedValues, OidIndex portIndex, NetworkDevicePortPerformance portPerformance) {
		BigInteger inErrorRate = processedValues.getInteger(inErrors, portIndex);
		BigInteger outErrorRate = processedValues.getInteger(outErrors, portIndex);
		portPerformance.setErrorsInRate(inErrorRate.longValue());
		portPerformance.setErrorsOutRate(outErrorRate.longValue());
		portPerformance.setErrorsTotalRate(inErrorRate.add(outErrorRate).longValue());
	}

	private void populateDiscards(SnmpResultSet processedValues, OidIndex portIndex, NetworkDevicePortPerformance portPerformance) {
		BigInteger inDiscardsRate = processedValues.getInteger(inDiscards, portIndex);
		BigInteger outDiscardsRate = processedValues.getInteger(outDiscards, portIndex);
		portPerformance.setDiscardsInRate(inDiscardsRate.longValue());
		portPerformance.setDiscardsOutRate(outDiscardsRate.longValue());
		portPerformance.setDiscardsTotalRate(inDiscardsRate.add(outDiscardsRate).longValue());
	}

	private Integer getOverallUsage(int inPercent, int outPercent) {
		// Integer average truncates, e.g. in 7 and out 4 gives 5.
		return (inPercent + outPercent) / 2;
	}

	/**
	 * Multiplies by 100 before dividing so small rates do not truncate to zero, e.g. rate 7 with
	 * speed 100 gives 700 / 100 = 7; a rate of 0 yields 0.
	 */
	private int percent(BigInteger rate, Long speed) {
		if ((speed == null) || (speed == 0)) {
			return 0;
		}
		BigInteger numerator = rate.multiply(BigInteger.valueOf(100));
		// intValue keeps only the low 32 bits if the quotient exceeds the int range.
		int percent = numerator.divide(BigInteger.valueOf(speed)).intValue();
		return percent;
	}

	/**
	 * Octets become bits and then divide by 1024 with truncation, e.g. 1000 octets per second
	 * gives 8000 / 1024 = 7.
	 */
	private BigInteger toKbps(BigInteger octetsPerSecond) {
		BigInteger bitsPerSecond = octetsPerSecond.multiply(BigInteger.valueOf(8));
		return bitsPerSecond.divide(bitsPerKiloBit);
	}

	private Collection<NetworkDevicePortConfig> getPortConfigurations(Long entityId) {
		return SessionTemplate.execute(new SessionCallback<Collection<NetworkDevicePortConfig>>() {
			@Override
			public Collection<NetworkDevicePortConfig> doInSession(Session session) {
				NetworkDevicePortsByEntityIdLoader loader = new NetworkDevicePortsByEntityIdLoader();
				loader.setEntityId(entityId);

				Collection<NetworkDevicePortConfig> portConfigs = loader.load(session);
				return portConfigs;
			}
		});
	}

	private SnmpResultSet retrieveOids(SnmpCommunicator communicator, Collection<SnmpOidDescriptor> descriptors) throws SnmpConnectionException {
		Long instanceId = getInstanceId();
		// The cache is built from this gatherer's instance id and handed to the collector with the
		// descriptor set.
		SnmpOidsByErdcCache cache = new SnmpOidsByErdcCache(instanceId);
		SnmpOidCollector collector = new SnmpOidCollector(communicator);
		OidDescriptorCollection toRetrieve = new OidDescriptorCollection(descriptors);
		return collector.retrieveValues(toRetrieve, cache);
	}

	private String getErrorMessage(SnmpResultSet results) {
		List<String> errorMessages = Lists.newArrayList();
		// Builds one parenthesised entry per failing descriptor, e.g. "(oid: message)", and joins
		// them with a comma separator.
		for (Map.Entry<SnmpOidDescriptor, String> error : results.getErrors().entrySet()) {
			String oid = error.getKey().getOid();
			String message = error.getValue();
			errorMessages.add("(" + oid + ": " + message + ")");
		}
		return "Issues retrieving OIDs: " + Imploder.implode(",", errorMessages);
	}

	private SnmpCommunicator getCommunicator(SnmpSettings snmpSettings) {
		// Each run builds a new communicator for the current hostname and the loaded settings.
		SnmpCommunicator communicator = new SnmpCommunicator(getHostname(), snmpSettings);
		return communicator;
	}

	private SnmpSettings getSnmpSettings(Long entityId) {
		SnmpSettings snmpSettings = SessionTemplate.execute(new SessionCallback<SnmpSettings>() {
			@Override
			public SnmpSettings doInSession(Session session) {
				SnmpSettingsLoader loader = new SnmpSettingsLoader(session);
				return loader.load(entityId);
			}
		});
		return snmpSettings;
	}
}
