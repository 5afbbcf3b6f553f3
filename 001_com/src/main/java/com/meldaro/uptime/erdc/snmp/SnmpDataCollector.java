/*
 * Queries an SNMP agent through a communicator whose session the caller opens and closes, for
 * three MIB data sets. RFC1213 and HOST-RESOURCES data are required: their failures are logged and
 * rethrown as RuntimeException. UCD-SNMP data is optional and becomes null on any failure.
 * collectAllData runs all three queries and caches the results for the getters, which return null
 * until it has been called.
 */
package com.meldaro.uptime.erdc.snmp;

import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesData;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesMibDataRetriever;
import com.meldaro.uptime.erdc.snmp.mib.Rfc1213MibDataRetriever;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpMemory;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpMibDataRetriever;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SnmpDataCollector {
	private Logger logger = LogManager.getLogger(SnmpDataCollector.class);
	private SnmpCommunicator communicator = null;
	public SnmpDataCollector(SnmpCommunicator communicator) {
		super();
		this.communicator = communicator;
	}

	/**
	 * The queries run in this order, and each field is assigned only after its query returns, so a
	 * failure in the RFC1213 query skips the other two and leaves all cached fields unchanged.
	 */
	public void collectAllData() {
		rfc1213Data = retrieveRfc1213Data();
		hostResourcesData = retrieveHostResourcesData();
		ucdData = getUcdData();
	}
	
	
	/**
	 * Runs a fresh UCD-SNMP query rather than reading the cached ucdData, so it works without
	 * collectAllData; returns null when that query failed.
	 */
	public UcdSnmpMemory collectMemory() {
		UcdData ucdData = getUcdData();
		if (ucdData != null) {
			return ucdData.getMemory();
		}
		return null;
	}

	/**
	 * Swallows every exception and returns null, which is what makes UCD-SNMP data optional for
	 * callers.
	 */
	private UcdData getUcdData() {
		try {
			UcdSnmpMibDataRetriever ucdSnmpMib = new UcdSnmpMibDataRetriever(this.communicator);
			return ucdSnmpMib.runSnmpQuery();
		} catch (Exception e) {
			logger.error("Can't get UCD-SNMP MIB Data");
			return null;
		}
	}

	private HostResourcesData retrieveHostResourcesData() {
		try {
			HostResourcesMibDataRetriever hostResourcesMib = new HostResourcesMibDataRetriever(this.communicator);
			HostResourcesData data = hostResourcesMib.runSnmpQuery();
			return data;
		} catch (Exception e) {
			logger.error("Can't get HOST-RESOURCES MIB Data - check the configuration of the SNMP agent");
			throw new RuntimeException("Can't load required HOST-RESOURCES MIB data", e);
		}
	}

	private Rfc1213Data retrieveRfc1213Data() {
		Rfc1213MibDataRetriever rfc1213Mib = new Rfc1213MibDataRetriever(this.communicator);
		try {
			return rfc1213Mib.runSnmpQuery();
		} catch (ArrayIndexOutOfBoundsException e) {
			logger.error("Internal SNMP exception generated [IRAPI] - check the configuration of the SNMP agent");
			throw new RuntimeException("Unable to read valid data from SNMP host", e);
		} catch (Exception e1) {
			logger.error("Can't get RFC1213 MIB Data - check the configuration of the SNMP agent");
			throw new RuntimeException("Can't load required RFC1213 MIB data", e1);
		}
	}


	private HostResourcesData hostResourcesData;
	private Rfc1213Data rfc1213Data;
	private UcdData ucdData;

	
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
