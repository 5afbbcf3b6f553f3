/*
 * Collects CPU counters, uptime and memory figures from an SNMP agent and packs them into one
 * UcdData. runSnmpQuery takes the session from the base class and makes two separate GET requests,
 * system stats first and then memory. Each load method asks for its whole OID set at once and
 * routes each returned value to a setter by comparing the OID string. An IOException from the
 * first request stops the call before memory is queried.
 */
package com.meldaro.uptime.erdc.snmp.mib;

import com.ireasoning.protocol.snmp.SnmpPdu;
import com.ireasoning.protocol.snmp.SnmpSession;
import com.ireasoning.protocol.snmp.SnmpVarBind;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.snmp.UcdData;

import java.io.IOException;

public class UcdSnmpMibDataRetriever extends SnmpDataRetriever {

	/**
	 * Each reply OID is matched by exact string equality against these constants, so the leading
	 * dot and the trailing instance suffix must match what the session reports.
	 */
	private final static String sysUptime = ".1.3.6.1.2.1.1.3.0";
	private final static String ssCpuRawUser = ".1.3.6.1.4.1.2021.11.50.0";
	private final static String ssCpuRawWait = ".1.3.6.1.4.1.2021.11.54.0";
	private final static String ssCpuRawKernel = ".1.3.6.1.4.1.2021.11.55.0";
	private final static String memTotalSwap = ".1.3.6.1.4.1.2021.4.3.0";
	private final static String memAvailSwap = ".1.3.6.1.4.1.2021.4.4.0";
	private final static String memTotalReal = ".1.3.6.1.4.1.2021.4.5.0";
	private final static String memAvailReal = ".1.3.6.1.4.1.2021.4.6.0";
	private final static String memTotalFree = ".1.3.6.1.4.1.2021.4.11.0";

	public UcdSnmpMibDataRetriever(SnmpCommunicator communicator) {
		super(communicator);
	}

	/**
	 * Do the SNMP query to get the memory, etc data
	 * @return - data object from query results
	 * @throws IOException 
	 */
	public UcdData runSnmpQuery() throws IOException{

		// The session comes from the base class built with the communicator passed to the
		// constructor, and both requests share it.
		SnmpSession session = getSnmpSession();
		UcdData data = new UcdData();

		// system stats
		data.setSystemStats(loadSystemStats(session));
		
		// memory
		data.setMemory(loadMemory(session));
		
		return data;
	}

	/**
	 * Load the SNMP memory data
	 * @param session - SNMP session
	 * @return Ucd memory object
	 * @throws IOException 
	 */
	private UcdSnmpMemory loadMemory(SnmpSession session)
			throws IOException {

		UcdSnmpMemory memory = new UcdSnmpMemory();

		String[] systemOids = new String[] {memTotalSwap, memAvailSwap, memTotalReal, 
				memAvailReal, memTotalFree};
		// One GET carries all five OIDs. Because replies are matched by name below, their order in
		// this array does not matter.
		SnmpPdu pdu = session.snmpGetRequest(systemOids);
		SnmpVarBind[] varBinds = pdu.getVarBinds();
		// A field whose OID gets no reply bind keeps whatever value UcdSnmpMemory starts with.
		for (SnmpVarBind bind : varBinds) {
			String oid = bind.getName().toString();
			String value = bind.getValue().toString();
			if (memTotalSwap.equals(oid)) {
				memory.setMemTotalSwap(value);
			} else if (memAvailSwap.equals(oid)) {
				memory.setMemAvailSwap(value);
			} else if (memTotalReal.equals(oid)) {
				memory.setMemTotalReal(value);
			} else if (memAvailReal.equals(oid)) {
				memory.setMemAvailReal(value);
			} else if (memTotalFree.equals(oid)) {
				memory.setMemTotalFree(value);
			} else {
				// Unmatched OIDs are written to standard error and skipped, not stored.
				System.err.println(oid);
			}
		}

		return memory;
	}

	/**
	 * Load the SNMP system stats data
	 * @param session - SNMP session
	 * @return Ucd system stats object
	 * @throws IOException 
	 */
	private UcdSnmpSystemStats loadSystemStats(SnmpSession session)
			throws IOException {

		UcdSnmpSystemStats systemStats = new UcdSnmpSystemStats();

		// system stats
		String[] systemOids = new String[] {sysUptime, ssCpuRawUser, ssCpuRawKernel, ssCpuRawWait};
		// Unlike loadMemory, this loop ignores unmatched OIDs silently, and any of the four fields
		// without a reply stays null.
		SnmpPdu pdu = session.snmpGetRequest(systemOids);
		SnmpVarBind[] varBinds = pdu.getVarBinds();
		for (SnmpVarBind bind : varBinds) {
			String oid = bind.getName().toString();
			String value = bind.getValue().toString();
			if (ssCpuRawUser.equals(oid)) {
				systemStats.setSsCpuRawUser(value);
			} else if (ssCpuRawKernel.equals(oid)) {
				// The ssCpuRawKernel value is stored through setSsCpuRawSystem, so callers read
				// kernel time from getSsCpuRawSystem.
				systemStats.setSsCpuRawSystem(value);
			} else if (ssCpuRawWait.equals(oid)) {
				systemStats.setSsCpuRawWait(value);
			} else if (sysUptime.equals(oid)) {
				// The sysUptime value is stored as systemTicks.
				systemStats.setSystemTicks(value);
			}
		}

		return systemStats;
	}
}
