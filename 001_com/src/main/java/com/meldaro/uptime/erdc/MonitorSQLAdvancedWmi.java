/*
 * Collects SQL Server performance counters over WMI and reports whether any came back. doWork
 * builds five query descriptions (general statistics, locks, databases, latches, memory manager)
 * and passes each to addVariablesFrom. Each description is a WQL SELECT on a performance-data
 * class plus a map from variable name to WMI property. The class name in every query depends on
 * instanceName, which setMonitorErdcParameters fills from the "instance" parameter, so that call
 * must come before doWork. If no variable at all was added the check hard-fails; otherwise it
 * soft-passes.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class MonitorSQLAdvancedWmi extends WmiMonitor {

	/**
	 * Named SQL Server instance; when null or empty, the default-instance class names are used.
	 */
	private String instanceName;

	public MonitorSQLAdvancedWmi(final ErdcInstance perfErdc) {
		super(perfErdc);
	}

	@Override
	protected void doWork() {
		Collection<QueryMetaData> queryMetaDatas = getQueryMetaData();
		for (QueryMetaData queryMetaData : queryMetaDatas) {
			addVariablesFrom(queryMetaData);
		}

		// Only a complete absence of variables fails. The instance name is appended whenever it is
		// non-null, e.g. "No WMI counters available for SALES".
		if (getVariables().isEmpty()) {
			String errorMessage = "No WMI counters available";
			if (instanceName != null) {
				errorMessage += " for " + instanceName;
			}
			setHardFail(errorMessage);
		} else {
			setSoftPass("All requested stats returned via WMI");
		}
	}

	private Collection<QueryMetaData> getQueryMetaData() {
		ArrayList<QueryMetaData> metaDataList = new ArrayList<QueryMetaData>();
		metaDataList.add(getGeneralStatsMetaData());
		metaDataList.add(getLockMetaData());
		metaDataList.add(getDatabaseMetaData());
		metaDataList.add(getLatchMetaData());
		metaDataList.add(getMemoryManagerMetaData());
		return metaDataList;
	}

	private QueryMetaData getGeneralStatsMetaData() {
		QueryMetaData metadata = new QueryMetaData();
		String tablePrefix = getTablePrefix();
		metadata.query = "SELECT * FROM Win32_PerfFormattedData_"
				+ tablePrefix + "GeneralStatistics";
		// Keys are the variable names this monitor reports; values are the WMI property names
		// paired with them.
		HashMap<String, String> mapping = new HashMap<String, String>();
		mapping.put("userConnections", "UserConnections");
		metadata.mapping = mapping;
		return metadata;
	}

	private QueryMetaData getLockMetaData() {
		QueryMetaData metadata = new QueryMetaData();
		String tablePrefix = getTablePrefix();
		// The where clause limits the query to the aggregate '_Total' instance.
		metadata.query = "SELECT * FROM Win32_PerfFormattedData_"
				+ tablePrefix + "Locks where name = '_Total'";
		HashMap<String, String> mapping = new HashMap<String, String>();
		mapping.put("averageLockWaitTime", "AverageWaitTimems");
		mapping.put("lockRequestsPerSec", "LockRequestsPersec");
		mapping.put("lockWaitsPerSec", "LockWaitsPersec");
		metadata.mapping = mapping;
		return metadata;
	}

	private QueryMetaData getDatabaseMetaData() {
		QueryMetaData metadata = new QueryMetaData();
		String tablePrefix = getTablePrefix();
		metadata.query = "SELECT * FROM Win32_PerfFormattedData_"
				+ tablePrefix + "Databases where name = '_Total'";
		HashMap<String, String> mapping = new HashMap<String, String>();
		mapping.put("totalDataFileSize", "DataFilesSizeKB");
		mapping.put("transactionsPerSec", "TransactionsPersec");
		metadata.mapping = mapping;
		return metadata;
	}

	private QueryMetaData getLatchMetaData() {
		QueryMetaData metadata = new QueryMetaData();
		String tablePrefix = getTablePrefix();
		metadata.query = "SELECT * FROM Win32_PerfFormattedData_"
				+ tablePrefix + "Latches";
		HashMap<String, String> mapping = new HashMap<String, String>();
		mapping.put("averageLatchWaitTime", "AverageLatchWaitTimems");
		mapping.put("latchWaitsPerSec", "LatchWaitsPersec");
		mapping.put("latchWaitTime", "TotalLatchWaitTimems");
		metadata.mapping = mapping;
		return metadata;
	}

	private QueryMetaData getMemoryManagerMetaData() {
		QueryMetaData metadata = new QueryMetaData();
		String tablePrefix = getTablePrefix();
		metadata.query = "SELECT * FROM Win32_PerfFormattedData_"
				+ tablePrefix + "MemoryManager";
		HashMap<String, String> mapping = new HashMap<String, String>();
		mapping.put("connectionMemory", "ConnectionMemoryKB");
		mapping.put("grantedWorkspaceMemory", "GrantedWorkspaceMemoryKB");
		mapping.put("maxWorkspaceMemory", "MaximumWorkspaceMemoryKB");
		mapping.put("sqlCacheMemory", "SQLCacheMemoryKB");
		mapping.put("serverMemory", "TotalServerMemoryKB");
		metadata.mapping = mapping;
		return metadata;
	}

	/**
	 * Returns the middle part of the WMI class name. Instance "SALES" gives
	 * "MSSQLSALES_MSSQLSALES", so the locks query reads
	 * Win32_PerfFormattedData_MSSQLSALES_MSSQLSALESLocks; a null or empty instance keeps the fixed
	 * default prefix.
	 */
	private String getTablePrefix() {
		String table = "MSSQLSERVER_SQLServer";

		if (isEmpty(instanceName)) {
			table = "MSSQL" + instanceName + "_" + "MSSQL" + instanceName;
		}

		return table;
	}

	/**
	 * Returns true only when the string is non-null and non-empty, which is the condition
	 * getTablePrefix tests before choosing the named-instance prefix.
	 */
	private boolean isEmpty(String string) {
		return string != null && !"".equals(string);
	}

	@Override
	public void setMonitorErdcParameters(CommonMonitorParameters parameters) {
		// A missing "instance" parameter leaves null here, which selects the default-instance
		// class names.
		instanceName = parameters.getStringParameter("instance");
	}

}
