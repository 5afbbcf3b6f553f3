/*
 * Collects HOST-RESOURCES data from one SNMP agent into a fresh HostResourcesData on each call.
 * runSnmpQuery takes the session from the base class and issues one GET for the scalar system
 * values. It then walks the storage, device, running-software and software-performance tables in
 * that order, turning each table row into a small bean through a build helper. The data field is
 * shared state: loadStorage writes the memory entry straight into it, so the field must be
 * replaced before that call. An IOException from the session propagates out and leaves the partly
 * filled object in the field.
 */
package com.meldaro.uptime.erdc.snmp.mib;

import com.ireasoning.protocol.snmp.SnmpPdu;
import com.ireasoning.protocol.snmp.SnmpSession;
import com.ireasoning.protocol.snmp.SnmpTableModel;
import com.ireasoning.protocol.snmp.SnmpVarBind;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class HostResourcesMibDataRetriever
	extends SnmpDataRetriever
{
	private Logger logger = LogManager.getLogger(HostResourcesMibDataRetriever.class);
	private static final String hrStorageTable = ".1.3.6.1.2.1.25.2.3";
	private static final String hrSWRunTable = ".1.3.6.1.2.1.25.4.2";
	private static final String hrSWRunPerfTable = ".1.3.6.1.2.1.25.5.1";
	private static final String hrDeviceTable = ".1.3.6.1.2.1.25.3.2";
	private static final String hrSystemUptime = ".1.3.6.1.2.1.25.1.1.0";
	private static final String hrSystemDate = ".1.3.6.1.2.1.25.1.2.0";
	private static final String hrSystemInitialLoadDevice = ".1.3.6.1.2.1.25.1.3.0";
	private static final String hrSystemInitialLoadParameters = ".1.3.6.1.2.1.25.1.4.0";
	private static final String hrSystemNumUsers = ".1.3.6.1.2.1.25.1.5.0";
	private static final String hrSystemProcesses = ".1.3.6.1.2.1.25.1.6.0";
	private static final String hrSystemMaxProcesses = ".1.3.6.1.2.1.25.1.7.0";
	/**
	 * Holds the result of the query in progress. It is replaced at the start of each runSnmpQuery,
	 * so an object returned by an earlier call is not written to again.
	 */
	private HostResourcesData data = new HostResourcesData();

	public HostResourcesMibDataRetriever(SnmpCommunicator communicator) {
		super(communicator);
	}

	public HostResourcesData runSnmpQuery() throws IOException {
		SnmpSession session = this.getSnmpSession();
		// Must come before loadStorage, which sets the memory entry on this object instead of
		// returning it.
		this.data = new HostResourcesData();
		
		this.data.setSystem(this.loadSummary(session));
		this.data.setDiskList(this.loadStorage(session));
		this.data.setProcessorList(this.loadDevices(session));
		this.data.setProcessMap(this.loadProcessDetails(session));
		this.data.setProcessPerfMap(this.loadProcessPerformance(session));
		
		return this.data;
	}
	
	/**
	 * Fetches all seven scalars in a single GET and maps each returned binding back to its setter
	 * by exact OID string match. A binding whose name matches none of the constants is ignored,
	 * and the matching field stays unset. Values are trimmed before they are stored.
	 */
	private HostResourcesHrSystem loadSummary(SnmpSession session) throws IOException{
		HostResourcesHrSystem system = new HostResourcesHrSystem();
		
		String[] systemOids = new String[] {
				hrSystemUptime,
				hrSystemDate,
				hrSystemInitialLoadDevice,
				hrSystemInitialLoadParameters,
				hrSystemNumUsers,
				hrSystemProcesses,
				hrSystemMaxProcesses
		};
		SnmpPdu pdu = session.snmpGetRequest(systemOids);
		SnmpVarBind[] varBinds = pdu.getVarBinds();
		for(SnmpVarBind bind : varBinds) {
			String oid = bind.getName().toString();
			String value = bind.getValue().toString();
			
			if(hrSystemUptime.equals(oid)) {
				system.setHrSystemUptime(value.trim());
			}
			else if(hrSystemDate.equals(oid)) {
				system.setHrSystemDate(value.trim());
			}
			else if(hrSystemInitialLoadDevice.equals(oid)) {
				system.setHrSystemInitialLoadDevice(value.trim());
			}
			else if(hrSystemInitialLoadParameters.equals(oid)) {
				system.setHrSystemInitialLoadParameters(value.trim());
			}
			else if(hrSystemNumUsers.equals(oid)) {
				system.setHrSystemNumUsers(value.trim());
			}
			else if(hrSystemProcesses.equals(oid)) {
				system.setHrSystemProcesses(value.trim());
			}
			else if(hrSystemMaxProcesses.equals(oid)) {
				system.setHrSystemMaxProcesses(value.trim());
			}
		}
		
		return system;
	}
	
	/**
	 * Reads the whole device table and keeps only rows whose type column equals the processor type
	 * OID. Each row must carry at least six bindings, read by position: index, type, description,
	 * ID, status, errors. Values are stored untrimmed. Returns an empty list when the table has no
	 * rows or no processors.
	 */
	private List<HostResourcesHrDevice> loadDevices(SnmpSession session) throws IOException{
		SnmpTableModel tableData = session.snmpGetTable(hrDeviceTable);
		int rowCount = tableData.getRowCount();
		List<HostResourcesHrDevice> processorList = new ArrayList<HostResourcesHrDevice>();
		for(int i=0;i<rowCount;i++) {
			SnmpVarBind[] binds = tableData.getRow(i);
			// Grab Index
			String hrDeviceIndex = binds[0].getValue().toString();
			// Grab Device Type
			String hrDeviceType = binds[1].getValue().toString();
			// Only processor devices are collected
			if(!".1.3.6.1.2.1.25.3.1.3".equals(hrDeviceType)) {
				continue;
			}
			// Grab Description
			String hrDeviceDescr = binds[2].getValue().toString();
			// Grab Device ID
			String hrDeviceID = binds[3].getValue().toString();
			// Grab Status
			String hrDeviceStatus = binds[4].getValue().toString();
			// Grab Errors
			String hrDeviceErrors = binds[5].getValue().toString();
			
			HostResourcesHrDevice procDevice = new HostResourcesHrDevice();
			procDevice.setHrDeviceIndex(hrDeviceIndex);
			procDevice.setHrDeviceType(hrDeviceType);
			procDevice.setHrDeviceDescr(hrDeviceDescr);
			procDevice.setHrDeviceID(hrDeviceID);
			procDevice.setHrDeviceStatus(hrDeviceStatus);
			procDevice.setHrDeviceErrors(hrDeviceErrors);
			
			processorList.add(procDevice);
		}
		
		return processorList;
	}
	
	/**
	 * Builds a map from process index to CPU and memory figures. A later row with the same index
	 * replaces the earlier one, and an empty table gives an empty map.
	 */
	private Map<String, HostResourcesHrSWRunPerf> loadProcessPerformance(SnmpSession session) throws IOException{
		Map<String, HostResourcesHrSWRunPerf> processPerfMap = new HashMap<String, HostResourcesHrSWRunPerf>();
        SnmpTableModel ifData = session.snmpGetTable(hrSWRunPerfTable);
		int rowCount = ifData.getRowCount();
		logger.debug("Got Table Data (rows): " + rowCount);
		for(int i=0;i<rowCount;i++) {
			SnmpVarBind[] binds = ifData.getRow(i);
			HostResourcesHrSWRunPerf hrSwRunPerfItem = this.buildHrSWRunPerfItem(binds);
			processPerfMap.put(hrSwRunPerfItem.getHrSWRunIndex(),hrSwRunPerfItem);
		}
		return processPerfMap;
	}

	/**
	 * The index is not read as a column here; it is cut from the instance suffix of the first
	 * binding's OID. For a name ending in '.25.5.1.1.1.1234', the text after the last dot gives
	 * '1234'. binds[0] and binds[1] are taken as the CPU and memory columns, so the row needs at
	 * least two bindings.
	 */
	private HostResourcesHrSWRunPerf buildHrSWRunPerfItem(SnmpVarBind[] binds) {
		String oid = binds[0].getName().toString();
		String pid = oid.substring(oid.lastIndexOf(".")+1, oid.length());
		String hrSWRunPerfCPU = binds[0].getValue().toString();
		String hrSWRunPerfMem = binds[1].getValue().toString();
		
		HostResourcesHrSWRunPerf hrSwRunPerfItem = new HostResourcesHrSWRunPerf();
		hrSwRunPerfItem.setHrSWRunIndex(pid);
		hrSwRunPerfItem.setHrSWRunPerfCPU(hrSWRunPerfCPU);
		hrSwRunPerfItem.setHrSWRunPerfMem(hrSWRunPerfMem);
		return hrSwRunPerfItem;
	}

	/**
	 * Follows the same pattern as loadProcessPerformance, but it is keyed by the value of the
	 * first column, and later duplicates replace earlier ones.
	 */
	private Map<String, HostResourcesHrSWRun> loadProcessDetails(SnmpSession session) throws IOException{
		logger.debug("Query SNMP HOST-RESOURCES for process detail information...");
		Map<String, HostResourcesHrSWRun> processMap = new HashMap<String, HostResourcesHrSWRun>();
        SnmpTableModel ifData = session.snmpGetTable(hrSWRunTable);
		int rowCount = ifData.getRowCount();
		for(int i=0;i<rowCount;i++) {
			SnmpVarBind[] binds = ifData.getRow(i);
			HostResourcesHrSWRun hrSwRunItem = this.buildHrSWRunItem(binds);
			processMap.put(hrSwRunItem.getHrSWRunIndex(),hrSwRunItem);
		}
		return processMap;
	}
 
	/**
	 * Reads seven columns by position, so the row must hold at least seven bindings in index,
	 * name, ID, path, parameters, type, status order.
	 */
	private HostResourcesHrSWRun buildHrSWRunItem(SnmpVarBind[] binds) {
		// Grab Index
		String hrSWRunIndex = binds[0].getValue().toString();
		// Grab Name
		String hrSWRunName = binds[1].getValue().toString();
		// Grab ID
		String hrSWRunID = binds[2].getValue().toString();
		// Grab Path
		String hrSWRunPath = binds[3].getValue().toString();
		// Grab Parameters
		String hrSWRunParameters = binds[4].getValue().toString();
		// Grab Type
		String hrSWRunType = binds[5].getValue().toString();
		// Grab Status
		String hrSWRunStatus = binds[6].getValue().toString();
		
		HostResourcesHrSWRun hrSwRunItem = new HostResourcesHrSWRun();
		hrSwRunItem.setHrSWRunIndex(hrSWRunIndex);
		hrSwRunItem.setHrSWRunName(hrSWRunName);
		hrSwRunItem.setHrSWRunID(hrSWRunID);
		hrSwRunItem.setHrSWRunPath(hrSWRunPath);
		hrSwRunItem.setHrSWRunParameters(hrSWRunParameters);
		hrSwRunItem.setHrSWRunType(hrSWRunType);
		hrSwRunItem.setHrSWRunStatus(hrSWRunStatus);
		return hrSwRunItem;
	}

	/**
	 * Sorts storage rows by their type column. The RAM row becomes the memory entry on the shared
	 * data object, and with several RAM rows the last one wins. Fixed disks go through
	 * addToDiskList, and every other type is dropped from the result.
	 */
	private List<HostResourcesHrStorage> loadStorage(SnmpSession session) throws IOException {
		logger.debug("Query SNMP HOST-RESOURCES for storage information...");
        SnmpTableModel ifData = session.snmpGetTable(hrStorageTable);
		int rowCount = ifData.getRowCount();
		List<HostResourcesHrStorage> diskList = new ArrayList<HostResourcesHrStorage>();
		for(int i=0;i<rowCount;i++) {
			SnmpVarBind[] binds = ifData.getRow(i);
			HostResourcesHrStorage hrStorageItem = this.buildHrStorageItem(binds);
			// RAM storage type
			if(".1.3.6.1.2.1.25.2.1.2".equals(hrStorageItem.getHrStorageType())) {
				this.data.setMemory(hrStorageItem);
			}
			// Fixed disk storage type
			else if(".1.3.6.1.2.1.25.2.1.4".equals(hrStorageItem.getHrStorageType())) {
				this.addToDiskList(hrStorageItem, diskList);
			}
		}
		return diskList;
	}

	/**
	 * Adds the entry only when its size is non-null and not exactly the string '0', so a disk
	 * reporting size '0' is left out. The comparison is textual, so '00' or ' 0' would still be
	 * added.
	 */
	public void addToDiskList(HostResourcesHrStorage hrStorageItem, List<HostResourcesHrStorage> diskList) { 
		if(hrStorageItem.getHrStorageSize() != null && !"0".equals(hrStorageItem.getHrStorageSize())) {
			diskList.add(hrStorageItem);
		}
	}

	/**
	 * Column 0, the index, is skipped. Columns 1 to 6 are read by position, so the row needs at
	 * least seven bindings; the index is not set on the bean.
	 */
	private HostResourcesHrStorage buildHrStorageItem(SnmpVarBind[] binds) {
		String type = binds[1].getValue().toString();
		String descr = binds[2].getValue().toString();
		String allocationUnits = binds[3].getValue().toString();
		String size = binds[4].getValue().toString();
		String used = binds[5].getValue().toString();
		String allocationFailures = binds[6].getValue().toString();
		
		HostResourcesHrStorage hrStorageItem = new HostResourcesHrStorage();
		hrStorageItem.setHrStorageDescr(descr);
		hrStorageItem.setHrStorageAllocationFailures(allocationFailures);
		hrStorageItem.setHrStorageAllocationUnits(allocationUnits);
		hrStorageItem.setHrStorageSize(size);
		hrStorageItem.setHrStorageUsed(used);
		hrStorageItem.setHrStorageType(type);
		
		return hrStorageItem;
	}
}
