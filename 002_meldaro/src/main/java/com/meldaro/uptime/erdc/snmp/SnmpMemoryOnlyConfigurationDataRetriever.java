/*
 * Builds a SystemConfiguration holding only the memory and swap sizes read from the UCD-SNMP
 * memory data. retrieve opens the communicator's session, reads memory through SnmpDataCollector,
 * and closes the session in all cases. Any failure or missing data gives null instead of an
 * exception.
 */
package com.meldaro.uptime.erdc.snmp;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpMemory;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SnmpMemoryOnlyConfigurationDataRetriever {
	private static final Logger logger = LogManager.getLogger(SnmpMemoryOnlyConfigurationDataRetriever.class);

	public SystemConfiguration retrieve(SnmpCommunicator communicator) {
		try {
			communicator.openSession();
			SnmpDataCollector collector = new SnmpDataCollector(communicator);
			UcdSnmpMemory snmpMemory = collector.collectMemory();
			return getConfigurationWithMemoryOnly(snmpMemory);
		} catch (Exception e) {
			StackLogger.error(this, e, "Couldn't retrieve memory");
			return null;
		} finally {
			communicator.closeSession();
		}
	}

	private SystemConfiguration getConfigurationWithMemoryOnly(UcdSnmpMemory snmpMemory) {
		if (snmpMemory != null) {
			SystemConfiguration systemConfiguration = new SystemConfiguration();
			populateMemory(systemConfiguration, snmpMemory);
			return systemConfiguration;
		}
		return null;
	}

	private void populateMemory(SystemConfiguration systemConfiguration, UcdSnmpMemory memory) {
		if (memory == null) {
			logger.warn("Could not set memory configuration data from MIB UCD-SNMP.");
			return;
		}
		// The reported values are stored as they come, with no unit conversion; an absent or
		// unreadable value becomes 0.
		systemConfiguration.setMemSize(getLong(memory.getMemTotalReal()));
		systemConfiguration.setSwapSize(getLong(memory.getMemTotalSwap()));
	}

	/**
	 * Parses via double and floors the result, so "2048.7" gives 2048; null or unparsable text
	 * gives 0.
	 */
	private long getLong(String string) {
		if (string == null)
			return 0;
		try {
			return (long)Math.floor(Double.parseDouble(string));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
