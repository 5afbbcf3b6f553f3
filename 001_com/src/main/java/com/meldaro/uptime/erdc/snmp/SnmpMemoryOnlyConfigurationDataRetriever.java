/*
 * Opens an SNMP session on the given communicator and reads only UCD-SNMP memory through
 * SnmpDataCollector. It returns a new SystemConfiguration that carries just memory and swap sizes.
 * It returns null when UCD data is unavailable or any exception occurs, and it closes the session
 * in finally either way.
 */
package com.meldaro.uptime.erdc.snmp;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpMemory;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SnmpMemoryOnlyConfigurationDataRetriever {

	private Logger logger = LogManager.getLogger(SnmpMemoryOnlyConfigurationDataRetriever.class);

	public SnmpMemoryOnlyConfigurationDataRetriever() {
		super();
	}

	public SystemConfiguration retrieve(SnmpCommunicator communicator) {
		try {
			communicator.openSession();
			SnmpDataCollector collector = new SnmpDataCollector(communicator);
			UcdSnmpMemory snmpMemory = collector.collectMemory();
			return getConfigurationWithMemoryOnly(snmpMemory);
		} catch (Exception e) {
			logger.error("Coudln't retrieve memory for " );
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, including when openSession itself threw.
			communicator.closeSession();
		}
	}

	private SystemConfiguration getConfigurationWithMemoryOnly(UcdSnmpMemory snmpMemory) {
		if (snmpMemory != null) {
			SystemConfiguration systemConfiguration = new SystemConfiguration();
			populateMemory(systemConfiguration,snmpMemory);
			return systemConfiguration;
		}
		// A null result here means the UCD-SNMP query failed, not that memory is zero.
		return null;
	}

	private void populateMemory(SystemConfiguration systemConfiguration,UcdSnmpMemory memory) {
		if (memory != null){
			systemConfiguration.setMemSize(getLong(memory.getMemTotalReal()));
			systemConfiguration.setSwapSize(getLong(memory.getMemTotalSwap()));
		} else{
			logger.warn( "Could not set memory configuration data from MIB UCD-SNMP.");
		}
	}

	/**
	 * Parses as a double and floors, so "2048.7" becomes 2048; null or unparseable text becomes 0.
	 */
	private long getLong(String value) {
		if (value == null){ 
			return 0;
		}
		try{
			return (long)Math.floor(Double.parseDouble(value));
		}catch (NumberFormatException e){
			return 0;
		}
	}


}
