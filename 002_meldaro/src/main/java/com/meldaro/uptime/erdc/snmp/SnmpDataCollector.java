/*
 * Gathers three groups of SNMP MIB data through one SnmpCommunicator whose session the caller
 * opens and closes. collectAllData fills the three fields in a fixed order: RFC1213, then host
 * resources, then UCD-SNMP. Each group first reads a single probe OID and only then runs the
 * matching retriever. An RFC1213 failure is raised as ConfigurationDataException, while
 * host-resources and UCD-SNMP failures are logged and leave null. collectMemory runs the UCD query
 * on its own and stores nothing.
 */
package com.meldaro.uptime.erdc.snmp;

import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.communication.snmp.SimpleOidStringValue;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesData;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesMibDataRetriever;
import com.meldaro.uptime.erdc.snmp.mib.Rfc1213MibDataRetriever;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpMemory;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpMibDataRetriever;
import com.meldaro.uptime.wmi.ConfigurationDataException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SnmpDataCollector {
	private static final Logger logger = LogManager.getLogger(SnmpDataCollector.class);

	private final SnmpCommunicator communicator;
	private Rfc1213Data rfc1213Data;
	private HostResourcesData hostResourcesData;
	private UcdData ucdData;

	public SnmpDataCollector(SnmpCommunicator communicator) {
		this.communicator = communicator;
	}

	/**
	 * RFC1213 runs first, so if it throws, the other two queries never run and all three fields
	 * keep the values from any earlier call (null on the first).
	 */
	public void collectAllData() throws ConfigurationDataException {
		rfc1213Data = retrieveRfc1213Data();
		hostResourcesData = retrieveHostResourcesData();
		ucdData = getUcdData();
	}

	/**
	 * Queries UCD data afresh on each call and returns its memory part, or null when the probe or
	 * the query failed.
	 */
	public UcdSnmpMemory collectMemory() {
		UcdData ucdData = getUcdData();
		if (ucdData != null)
			return ucdData.getMemory();
		return null;
	}

	private UcdData getUcdData() {
		try {
			// UCD-SNMP memTotalSwap
			SimpleOidStringValue memTotalSwapValue = communicator.retrieveOid(".1.3.6.1.4.1.2021.4.3");
			// An error answer on the probe skips the full UCD query and yields null, which
			// SnmpPerformanceDataRetriever treats as metrics not available.
			if (memTotalSwapValue.isError()) {
				logger.error("Can't get UCD-SNMP MIB data: " + memTotalSwapValue.getErrorMessage());
				return null;
            }
			UcdSnmpMibDataRetriever ucdSnmpMib = new UcdSnmpMibDataRetriever(communicator);
			return ucdSnmpMib.runSnmpQuery();
		} catch (Exception e) {
			StackLogger.error(this, e, "Can't get UCD-SNMP MIB Data");
			return null;
		}
	}

	private HostResourcesData retrieveHostResourcesData() {
		try {
			// HOST-RESOURCES hrSystemUptime
			SimpleOidStringValue hrSystemUptimeValue = communicator.retrieveOid(".1.3.6.1.2.1.25.1.1");
			// The same probe-then-query pattern as the UCD data: an error answer logs the agent's
			// message and gives null without running the full host-resources query.
			if (hrSystemUptimeValue.isError()) {
				logger.error("Can't load HOST-RESOURCES MIB data: " + hrSystemUptimeValue.getErrorMessage());
				return null;
			}
			HostResourcesMibDataRetriever hostResourcesMib = new HostResourcesMibDataRetriever(communicator);
			HostResourcesData data = hostResourcesMib.runSnmpQuery();
			return data;
		} catch (Exception e) {
			StackLogger.error(this, e, "Can't get HOST-RESOURCES MIB Data - check the configuration of the SNMP agent");
			return null;
		}
	}

	/**
	 * Unlike the other two groups, this data is required. An error answer on the probe becomes a
	 * RuntimeException so that the generic catch below rethrows it as ConfigurationDataException.
	 */
	private Rfc1213Data retrieveRfc1213Data() throws ConfigurationDataException {
		Rfc1213MibDataRetriever rfc1213Mib = new Rfc1213MibDataRetriever(communicator);
		try {
			// RFC1213 sysDescr
			SimpleOidStringValue sysDescrValue = communicator.retrieveOid(".1.3.6.1.2.1.1.1");
			if (sysDescrValue.isError()) {
				throw new RuntimeException(sysDescrValue.getErrorMessage());
			}
			return rfc1213Mib.runSnmpQuery();
		} catch (ArrayIndexOutOfBoundsException e) {
			StackLogger.error(this, e, "Internal SNMP exception generated [IRAPI] - check the configuration of the SNMP agent");
			throw new ConfigurationDataException("Unable to read valid data from SNMP host", e);
		} catch (Exception e) {
			StackLogger.error(this, e, "Can't get RFC1213 MIB Data - check the configuration of the SNMP agent");
			throw new ConfigurationDataException("Can't load required RFC1213 MIB data", e);
		}
	}

	public HostResourcesData getHostResourcesMib() {
		return hostResourcesData;
	}

	public Rfc1213Data getRfc1213Data() {
		return rfc1213Data;
	}

	public UcdData getUcdSnmpMib() {
		return ucdData;
	}
}
